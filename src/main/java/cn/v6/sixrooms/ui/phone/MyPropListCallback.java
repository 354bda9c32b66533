/*
 * Receives the prop list for the prop screen. Every callback first hides the loading view; a
 * result then toggles the empty view and feeds the adapter, while failures go to the activity's
 * error handling or error toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropListEngine;

import java.util.List;

/**
 * 获取道具列表的回调
 */
final class MyPropListCallback implements PropListEngine.CallBack {
    final MyPropActivity activity;

    MyPropListCallback(MyPropActivity myPropActivity) {
        this.activity = myPropActivity;
    }

    @Override
    public final void result(List<PropBean> propList) {
        this.activity.setLoadingVisibility(8, "");
        // An empty list shows the empty view (0 is View.VISIBLE) and any other hides it (8 is
        // View.GONE); the adapter gets the list either way.
        if (propList.size() == 0) {
            this.activity.emptyView.setVisibility(0);
        } else {
            this.activity.emptyView.setVisibility(8);
        }
        this.activity.propAdapter.setDataChanged(propList);
    }

    @Override
    public final void handleErrorInfo(String code, String msg) {
        this.activity.setLoadingVisibility(8, "");
        this.activity.handleErrorInfo(code, msg);
    }

    @Override
    public final void error(int resourceId) {
        this.activity.setLoadingVisibility(8, "");
        this.activity.showErrorToast(resourceId);
    }
}
