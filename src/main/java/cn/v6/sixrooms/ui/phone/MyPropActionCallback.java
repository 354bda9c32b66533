/*
 * Drives the loading indicator around a prop (car) action on the prop screen. start shows the
 * indicator with an opening or closing message chosen by isSet, and every outcome callback hides
 * it again before reacting.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.PropActionEngine;
import cn.v6.zpxcbvn.R;

/**
 * 点击座驾的回调
 */
final class MyPropActionCallback implements PropActionEngine.CallBack {
    final MyPropActivity activity;

    MyPropActionCallback(MyPropActivity myPropActivity) {
        this.activity = myPropActivity;
    }

    @Override
    public final void result(boolean isSet) {
        // 8 is the value of View.GONE, and an empty text goes with the hidden state.
        this.activity.setLoadingVisibility(8, "");
        // Only a true result reloads the prop list; a false result just hides the loading view.
        if (isSet) {
            this.activity.loadPropList();
        }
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

    @Override
    public final void start(boolean isSet) {
        if (isSet) {
            // isSet true picks the opening text and false picks the closing text; 0 is the value
            // of View.VISIBLE.
            this.activity.setLoadingVisibility(0, this.activity.getResources().getString(R.string.prop_car_opening));
        } else {
            this.activity.setLoadingVisibility(0, this.activity.getResources().getString(R.string.prop_car_closing));
        }
    }
}
