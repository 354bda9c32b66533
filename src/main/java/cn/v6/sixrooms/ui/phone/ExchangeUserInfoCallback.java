/*
 * Handles user info for GameExchangeActivity. On success the user is stored globally, then
 * requestState decides the next step. At 0 loadGameInfo follows and the loading screen is not
 * hidden here. Otherwise the screen is hidden and handler message 1 is sent. Failures hide the
 * screen and report through a toast or handleErrorResult.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 六币兑换游戏币页的用户信息：游戏信息还没请求时接着加载，否则只刷新余额
 */
final class ExchangeUserInfoCallback implements UserInfoEngine.CallBack {
	final GameExchangeActivity activity;

	ExchangeUserInfoCallback(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleInfo(UserBean userBean) {
		GlobleValue.setUserBean(userBean);
		if (activity.requestState == 0) {
			activity.loadGameInfo();
		} else {
			activity.showLoadingScreen(false);
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void error(int errorCode) {
		activity.showLoadingScreen(false);
		activity.showToast(activity.getErrorCodeString(errorCode));
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		activity.showLoadingScreen(false);
		activity.handleErrorResult(code, msg, activity);
	}
}
