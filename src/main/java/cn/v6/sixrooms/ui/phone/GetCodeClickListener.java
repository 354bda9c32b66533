/*
 * Asks AuthCodeEngine for a new SMS code for the current user. It turns the dialog's code button
 * off first, then passes the dialog to AuthCodeResultListener, which handles the reply.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

// 重新获取短信验证码
final class GetCodeClickListener implements View.OnClickListener {
	final GameExchangeActivity activity;
	final MsgVerifyDialog dialog;
	final AuthCodeEngine engine;

	GetCodeClickListener(GameExchangeActivity activity, MsgVerifyDialog dialog, AuthCodeEngine engine) {
		this.activity = activity;
		this.dialog = dialog;
		this.engine = engine;
	}

	@Override
	public final void onClick(View v) {
		// The button stays off until the code is sent or the request fails.
		dialog.switchCodeBtnClickable(false);
		// The global user bean must be non-null while the dialog is open, since its id is read
		// here.
		engine.getAuthCode(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity),
				new AuthCodeResultListener(activity, dialog));
	}
}
