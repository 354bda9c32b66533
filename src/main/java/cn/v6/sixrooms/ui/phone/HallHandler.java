package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.manager.IM.IMMessageLastManager;

final class HallHandler extends Handler {
    final HallActivity hallActivity;

    HallHandler(HallActivity activity) {
        hallActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // what 0 asks for the new message count, what 1 refreshes the unread display, and
            // other values are ignored.
            case 0:
                IMMessageLastManager.getInstance().getNewMsgCount();
                break;
            case 1: HallActivity.refreshUnread(hallActivity);
                break;
        }
    }
}
