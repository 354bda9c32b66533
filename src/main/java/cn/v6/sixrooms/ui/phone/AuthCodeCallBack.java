/*
 * Handles a failed SMS code request for the exchange screen. It re-enables the dialog's code
 * button, then either hands server errors to the activity's error handling or toasts the text for
 * a local error code.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

/**
 * 获取短信验证码失败：验证码按钮恢复可点，再交给页面提示
 */
final class AuthCodeCallBack implements AuthCodeEngine.CallBack {
	final GameExchangeActivity activity;
	final MsgVerifyDialog dialog;

	AuthCodeCallBack(GameExchangeActivity activity, MsgVerifyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		// Re-enabled first in both paths, so the user can ask for a new code.
		dialog.switchCodeBtnClickable(true);
		// The server's errors (need login, bind a phone first...) take over from the dialog.
		dialog.dismiss();
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public final void error(int errorCode) {
		dialog.switchCodeBtnClickable(true);
		activity.showToast(activity.getErrorCodeString(errorCode));
	}
}
