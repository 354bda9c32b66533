/*
 * When an SMS code request succeeds, passes the server's message to the verify dialog through
 * notifyRecieveCode.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

/**
 * 验证码已发送：对话框显示提示并开始倒计时
 */
final class AuthCodeResultListener implements AuthCodeEngine.GetAuthCodeCallBack {
	final GameExchangeActivity activity;
	final MsgVerifyDialog dialog;

	AuthCodeResultListener(GameExchangeActivity activity, MsgVerifyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void success(String msg) {
		dialog.notifyRecieveCode(msg);
	}
}
