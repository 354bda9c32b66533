/*
 * Passes the bean6 rules reply back to ExchangeBean6ToCoin6Activity, hiding its progress overlay
 * on every outcome. Success goes to showRules, which also stores the rules that checkAndVerify
 * needs. Flags go to handleErrorResult and error codes to an error toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.engine.GetExchangeBean6ToCoin6RulesEngine;

/**
 * 六豆兑换规则的回调
 */
final class ExchangeRulesCallback implements GetExchangeBean6ToCoin6RulesEngine.CallBack {
	final ExchangeBean6ToCoin6Activity activity;

	ExchangeRulesCallback(ExchangeBean6ToCoin6Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void success(ExchangeRulesBean bean) {
		activity.showProgress(false);
		activity.showRules(bean);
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
