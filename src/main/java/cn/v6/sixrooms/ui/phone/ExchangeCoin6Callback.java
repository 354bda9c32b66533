/*
 * Receives the coin6-to-game-gold exchange outcome, and each path hides the loading screen first.
 * Success shows the server text, calls clearFirstLoad on the activity and requests user info
 * again, so the balance is refreshed. Flags go to handleErrorResult and error codes to a toast of
 * their text.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.ExchangeCoin6ToGoldEngine;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 六币兑换游戏币的结果：成功后提示并刷新六币余额
 */
final class ExchangeCoin6Callback implements ExchangeCoin6ToGoldEngine.CallBack {
	final GameExchangeActivity activity;

	ExchangeCoin6Callback(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(String content) {
		activity.showLoadingScreen(false);
		new DialogUtils(activity).createDiaglog(content).show();
		GameExchangeActivity.clearFirstLoad(activity);
		activity.requestUserInfo();
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		activity.showLoadingScreen(false);
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public final void error(int errorCode) {
		activity.showLoadingScreen(false);
		activity.showToast(activity.getErrorCodeString(errorCode));
	}
}
