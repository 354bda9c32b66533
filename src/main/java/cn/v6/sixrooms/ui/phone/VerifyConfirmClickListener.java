/*
 * Confirm button of the SMS verification dialog. An empty code only shows a toast and leaves the
 * dialog open. Otherwise the dialog closes and the activity runs the exchange with the entered
 * code.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

// 确认验证码并兑换
final class VerifyConfirmClickListener implements View.OnClickListener {
	final GameExchangeActivity activity;
	final AuthCodeEngine engine;
	final MsgVerifyDialog dialog;

	VerifyConfirmClickListener(GameExchangeActivity activity, AuthCodeEngine engine, MsgVerifyDialog dialog) {
		this.activity = activity;
		this.engine = engine;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String code = dialog.getCode();
		// TextUtils.isEmpty treats a null code the same as an empty one.
		if (TextUtils.isEmpty(code)) {
			activity.showToast("请输入验证码");
			return;
		}
		dialog.dismiss();
		activity.exchange(code);
	}
}
