/*
 * Receives the outcome of an unfollow request for PersonalActivity, mirroring the follow callback
 * except that success clears isFollowing; every path makes the follow control clickable again
 * before anything else.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

final class CancelFollowCallback implements CancelFollowEngine.CallBack {
    CancelFollowCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void result(boolean result) {
        activity.addFollowText.setClickable(true);
        // On false the follow state is kept and the user gets a retry toast instead.
        if (result) {
            activity.isFollowing = false;
            activity.updateFollowButton();
        } else{
            ToastUtils.showToast(R.string.operationFailedPlaeseRetry);
        }
    }

    public final void handleErrorInfo(String flag, String errorMsg) {
        activity.addFollowText.setClickable(true);
        activity.handleErrorResult(flag, errorMsg, activity);
    }

    public final void error(int errCode) {
        activity.addFollowText.setClickable(true);
        activity.showErrorToast(errCode);
    }

    final PersonalActivity activity;
}
