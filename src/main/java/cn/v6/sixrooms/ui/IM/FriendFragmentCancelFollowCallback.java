/*
 * Each outcome of a cancel-follow request first calls the fragment's applyMenuListener, because
 * FriendMenuActionListener clears the menu listener before it sends the request. Server errors
 * then go to the activity's IM error handler, and network failures show a network-error toast.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.zpxcbvn.R;

/**
 * IMFriendFragment的CancelFollowEngine回调
 * 
 */
final class FriendFragmentCancelFollowCallback implements CancelFollowEngine.CallBack {

	final IMFriendFragment fragment;
	/**
	 * This is read from the fragment at construction, so homeActivity must already be set when the
	 * callback is built.
	 */
	private IMSlidingActivity activity;

	FriendFragmentCancelFollowCallback(IMFriendFragment fragment) {
		this.fragment = fragment;
		this.activity = this.fragment.homeActivity;
	}

	@Override
	public void result(boolean result) {
		fragment.applyMenuListener();
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		fragment.applyMenuListener();
		activity.handleIMErrorResult(code, msg, activity);
	}

	@Override
	public void error(int from) {
		fragment.applyMenuListener();
		activity.showToast(fragment.homeActivity.getResources().getString(R.string.tip_network_error_title));
	}
}
