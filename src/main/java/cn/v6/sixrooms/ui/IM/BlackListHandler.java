/*
 * Hides the blacklist screen's loading overlay on every message; message 0 also removes adapter
 * data, shows the blank page if the list is now empty and lowers the manager's count.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.manager.IM.IMBlackListManager;

final class BlackListHandler extends Handler {
  final IMBlackListActivity activity;

    BlackListHandler(IMBlackListActivity act) {
        super();
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs before the what check.
        activity.loadVisible(View.GONE, null);
        // 解除拉黑
        if (msg.what == 0) {
            activity.adapter.removeData();

            activity.showBlankIfEmpty();
            //黑名单减1
            IMBlackListManager.getInstance().minus();
        }
    }
}
