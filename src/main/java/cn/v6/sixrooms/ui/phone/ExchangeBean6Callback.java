/*
 * Receives the bean6-to-coin6 exchange outcome, and every path first hides the progress overlay.
 * Success shows the server's message in a dialog and calls loadRules, which shows progress again
 * and refetches the balances. Flags go to handleErrorResult and error codes to a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.ExchangeBean6ToCoin6Engine;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 六豆兑换六币的结果：成功后提示并重新读取余额
 */
final class ExchangeBean6Callback implements ExchangeBean6ToCoin6Engine.CallBack {
	final ExchangeBean6ToCoin6Activity activity;

	ExchangeBean6Callback(ExchangeBean6ToCoin6Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(String content) {
		activity.showProgress(false);
		new DialogUtils(activity).createDiaglog(content).show();
		activity.loadRules();
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		activity.showProgress(false);
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public final void error(int errorCode) {
		activity.showProgress(false);
		activity.showErrorToast(errorCode);
	}
}
