/*
 * Handles the reply to a nickname change for PersonalActivity; every path ends with
 * updateNickname, so the shown name is redrawn after failures as well as success.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.NameModifyEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SendBroadcastUtils;

final class NameModifyCallback implements NameModifyEngine.CallBack {
    NameModifyCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void result(String flag, String newNickname) {
        // On success the flag goes to handleErrorResult with an empty first argument, then the new
        // alias is broadcast, written into the logged-in user bean, stored in GlobleValue and
        // copied to the activity.
        activity.handleErrorResult("", flag, activity);
        SendBroadcastUtils.sendUserNameBroadcast(activity, newNickname);
        UserBean userBean = LoginUtils.getLoginUserBean();
        userBean.setAlias(newNickname);
        GlobleValue.setUserBean(userBean);
        activity.userBean = userBean;
        activity.updateNickname();
    }

    public final void error(int errCode) {
        activity.showErrorToast(errCode);
        activity.updateNickname();
    }

    public final void handleErrorInfo(String flag, String errorMsg) {
        activity.handleErrorResult(flag, errorMsg, activity);
        activity.updateNickname();
    }

    final PersonalActivity activity;
}
