/*
 * Sets up the friend-setting screen's delete button once the user's profile arrives. The label
 * reads delete-fans when isfriend is "0" and delete-friend otherwise, and a
 * DeleteFriendClickListener holding the profile is attached. Every outcome hides the progress
 * layout.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.zpxcbvn.R;

/**
 * IMFriendSettingActivity的UserInfoEngine回调
 * 
 */
final class UserInfoCallback implements UserInfoEngine.CallBack {
	final IMFriendSettingActivity activity;
	/**
	 * DeleteFriendDialogListener reads the engine and uid through DeleteFriendClickListener's
	 * parent when the user confirms.
	 */
	final CancelFollowEngine engine;
	final String uid;

	UserInfoCallback(IMFriendSettingActivity activity, CancelFollowEngine engine, String uid) {
		this.activity = activity;
		this.engine = engine;
		this.uid = uid;
	}

	@Override
	public void handleInfo(final UserBean userInfo) {
		activity.progressLayout.setVisibility(View.GONE);
		if ("0".equals(userInfo.getIsfriend())) {
			activity.deleteFriendView.setText(activity.getString(R.string.im_delete_fans));
		} else {
			activity.deleteFriendView.setText(activity.getString(R.string.im_delete_friend));
		}
		// This class attaches the listener only here, so before a profile loads, or after an
		// error, it gives the button no listener.
		activity.deleteFriendView.setOnClickListener(new DeleteFriendClickListener(this, userInfo));
	}

	@Override
	public void error(int from) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.showErrorToast(from);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.handleErrorResult(code, msg, activity);
	}
}
