/*
 * Handles the game pay-info reply for GameExchangeActivity. On success it hides the loading
 * screen, turns the page's click listeners on, fills in the pay info and wires the coin list. On
 * failure it hides the loading screen, resets the request state and reports the error. Error 1006
 * is first retried once with the same encpass, user id and gid.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GamePayInfoBean;
import cn.v6.sixrooms.engine.PayGameEngine;

/**
 * 游戏充值信息的回调。网络失败时用同一账号再请求一次
 */
final class PayGameCallBack implements PayGameEngine.CallBack {
	final GameExchangeActivity activity;
	final String encpass;
	final String userId;
	/**
	 * Kept per instance, so a second 1006 from the retry falls through to the toast. The loading
	 * screen stays up during the retry.
	 */
	private boolean retried;

	PayGameCallBack(GameExchangeActivity activity, String encpass, String userId) {
		this.activity = activity;
		this.encpass = encpass;
		this.userId = userId;
	}

	@Override
	public final void result(GamePayInfoBean bean) {
		activity.showLoadingScreen(false);
		// The listeners go on first: showGamePayInfo then turns the zone view off for a game
		// without zones.
		GameExchangeActivity.enableClickListeners(activity);
		GameExchangeActivity.showGamePayInfo(activity, bean);
		activity.coinListView.setOnItemClickListener(new GoldItemClickListener(activity));
	}

	@Override
	public final void error(int errCode) {
		if (errCode == 1006 && !retried) {
			retried = true;
			activity.payGameEngine.getGamePayInfo(encpass, userId, activity.gid);
			return;
		}
		activity.showLoadingScreen(false);
		GameExchangeActivity.resetRequestState(activity);
		activity.showToast(activity.getErrorCodeString(errCode));
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		activity.showLoadingScreen(false);
		GameExchangeActivity.resetRequestState(activity);
		activity.handleErrorResult(flag, content, activity);
	}
}
