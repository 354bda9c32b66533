/*
 * Routes cancel-follow outcomes for the friend-setting activity. Any result, true or false, sends
 * message 2 to the handler. Server errors go to handleErrorResult, and network failures go to
 * showErrorToast.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.engine.CancelFollowEngine;

/**
 * IMFriendSettingActivity的CancelFollowEngine回调
 * 
 */
final class SettingCancelFollowCallback implements CancelFollowEngine.CallBack {
	final IMFriendSettingActivity activity;

	SettingCancelFollowCallback(IMFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(boolean result) {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		activity.handleErrorResult(code, msg, activity);
	}

	@Override
	public void error(int from) {
		activity.showErrorToast(from);
	}
}
