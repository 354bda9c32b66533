/*
 * Receives the outcome of a friend-request engine query for the black list screen. Every outcome
 * first hides the activity's progress bar. A result fills the adapter and may show the blank view,
 * and an error is reported through the activity.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.IMFriendManageBean;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;

final class BlackListCallBack
        implements ImUndisposedFriendRequestionsEngine.CallBack {

    final IMBlackListActivity activity;

    BlackListCallBack(IMBlackListActivity act) {
        activity = act;
    }

    @Override
    public void result(IMFriendManageBean bean) {
        activity.progressBar.setVisibility(View.GONE);
        // The bean's request list becomes the adapter data, and showBlankIfEmpty runs afterwards
        // so it sees the new list.
        activity.adapter.setDataChanged(bean.getRequestList());
        activity.showBlankIfEmpty();
    }

    @Override
    public void handleErrorInfo(String code, String msg, String typeId) {
        activity.progressBar.setVisibility(View.GONE);
        activity.handleIMErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code, String msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showErrorToast(code);
    }

}
