/*
 * Applies a fetched profile to the personal screen. The activity's userBean and follow state are
 * replaced, the progress bar is hidden and the info is redrawn; on the user's own profile the bean
 * also becomes the global user. Both error paths hide the progress bar before reporting.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 获取个人信息的回调
 */
final class PersonalUserInfoCallback implements UserInfoEngine.CallBack {
    final PersonalActivity activity;

    PersonalUserInfoCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void handleInfo(UserBean userBean) {
        if (this.activity.isSelf()) {
            GlobleValue.setUserBean(userBean);
        }
        this.activity.userBean = userBean;
        // Only the string "1" counts as following; any other value, including null, clears
        // isFollowing.
        this.activity.isFollowing = "1".equals(userBean.getIsfollow());
        this.activity.progressBarLayout.setVisibility(8);
        this.activity.updateUserInfo();
    }

    @Override
    public final void error(int resId) {
        this.activity.progressBarLayout.setVisibility(8);
        this.activity.showErrorToast(resId);
    }

    @Override
    public final void handleErrorInfo(String code, String msg) {
        this.activity.progressBarLayout.setVisibility(8);
        this.activity.handleErrorResult(code, msg, this.activity);
    }
}
