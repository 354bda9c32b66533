/*
 * Refreshes the prop screen's data, then its views, when a message reaches this handler.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class MyPropHandler extends Handler {
    final MyPropActivity activity;

    MyPropHandler(MyPropActivity myPropActivity) {
        this.activity = myPropActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what == 1 triggers the refresh; any other message is ignored.
        if (msg.what == 1) {
            this.activity.refreshData();
            this.activity.refreshViews();
        }
    }
}
