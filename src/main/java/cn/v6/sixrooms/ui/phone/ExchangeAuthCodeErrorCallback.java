/*
 * Handles failures of the auth-code request. Both paths re-enable the code button. A server flag
 * also dismisses the dialog and defers to handleErrorResult, while a numeric error only shows a
 * toast and leaves the dialog open for another try.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

/**
 * 获取兑换验证码失败：验证码按钮恢复可点，再交给页面提示
 */
final class ExchangeAuthCodeErrorCallback implements AuthCodeEngine.CallBack {
	final ExchangeBean6ToCoin6Activity activity;
	final MsgVerifyDialog verifyDialog;

	ExchangeAuthCodeErrorCallback(ExchangeBean6ToCoin6Activity activity, MsgVerifyDialog verifyDialog) {
		this.activity = activity;
		this.verifyDialog = verifyDialog;
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		verifyDialog.switchCodeBtnClickable(true);
		verifyDialog.dismiss();
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public final void error(int errorCode) {
		verifyDialog.switchCodeBtnClickable(true);
		activity.showErrorToast(errorCode);
	}
}
