/*
 * Refreshes the personal screen's user info when a received broadcast carries the matching flag.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshBroadcastReceiver extends BroadcastReceiver {
    RefreshBroadcastReceiver(PersonalActivity personalActivity) {
        super();
        this.activity = personalActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing flag extra reads as 0 and is ignored; only the value 101 calls
        // refreshUserInfo, and every other value is dropped.
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 101) {
            activity.refreshUserInfo();
        }
    }

    final PersonalActivity activity;
}
