/*
 * Receives the outcome of a follow request for PersonalActivity and makes the follow control
 * clickable again before anything else on every path, so it can be tapped again whether the
 * request succeeded or failed.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

final class AddFollowCallback implements AddFollowEngine.CallBack {
    AddFollowCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void result(boolean result) {
        activity.addFollowText.setClickable(true);
        // Only a true result marks the user as followed and redraws the button; false leaves the
        // state as it was and shows a retry toast.
        if (result) {
            activity.isFollowing = true;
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
