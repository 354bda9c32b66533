/*
 * Handles the user-info reply on the card-payment screen. A result is stored as the global user
 * and the account info is refreshed, error codes go to the activity's static handleError, and the
 * resource-id error callback does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 获取个人信息的回调
 */
final class PayCardUserInfoCallback implements UserInfoEngine.CallBack {
    final PayCardActivity activity;

    PayCardUserInfoCallback(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void error(int resid) {
    }

    @Override
    public final void handleInfo(UserBean userInfoBean) {
        GlobleValue.setUserBean(userInfoBean);
        this.activity.refreshAccountInfo();
    }

    @Override
    public final void handleErrorInfo(String code, String msg) {
        PayCardActivity.handleError(this.activity, code, msg);
    }
}
