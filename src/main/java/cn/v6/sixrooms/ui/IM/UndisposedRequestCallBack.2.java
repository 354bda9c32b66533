package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.IMFriendManageBean;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.zpxcbvn.R;

/**
 * Receives the result of loading pending friend and group requests for
 * IMUndisposedRequestActivity.
 */
final class UndisposedRequestCallBack
        implements ImUndisposedFriendRequestionsEngine.CallBack {

    final IMUndisposedRequestActivity activity;

    UndisposedRequestCallBack(IMUndisposedRequestActivity act) {
        activity = act;
    }

    @Override
    public void result(IMFriendManageBean bean) {
        activity.loadVisible(View.GONE, null);
        // 群
        if (activity.currentListId == R.id.group_request_list) {
            // Only the adapter of the visible tab gets fresh data. The other adapter keeps what it
            // had until its tab is selected.
            activity.groupAdapter.setDataChanged(IMRequestManager.getInstance()
                    .getGroupList());
        } else {
            activity.friendAdapter.setDataChanged(IMRequestManager.getInstance()
                    .getFriendList());
        }
        // Both lists are redrawn regardless of which adapter changed.
        IMUndisposedRequestActivity.refreshGroupList(activity);
        IMUndisposedRequestActivity.refreshFriendList(activity);
        activity.updateEmptyView();
    }

    @Override
    public void handleErrorInfo(String code, String msg, String typeId) {
        activity.loadVisible(View.GONE, null);
        activity.handleIMErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code, String msg) {
        // A plain error only hides the loader and shows the user nothing.
        activity.loadVisible(View.GONE, null);
    }

}
