/*
 * Finishes the friend-setting activity on message 1 or 2, the codes that
 * FriendSettingSocketListener and SettingCancelFollowCallback send.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
    final IMFriendSettingActivity activity;

    FinishHandler(IMFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
		if (msg.what == 2 || msg.what == 1) {
			activity.finish();
		}
	}
}
