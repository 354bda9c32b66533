/*
 * Requests a verification code when the exchange dialog's code button is clicked. The button is
 * made unclickable before the request is sent, so it cannot be tapped again at once. The request
 * uses the activity's phone number and the saved encpass, and its reply goes to
 * ExchangeAuthCodeCallBack, which hands the message to the same dialog.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;

final class ExchangeAuthCodeClickListener implements OnClickListener {
	final ExchangeBean6ToCoin6Activity exchangeActivity;
	final MsgVerifyDialog verifyDialog;
	final AuthCodeEngine authCodeEngine;

	ExchangeAuthCodeClickListener(
			ExchangeBean6ToCoin6Activity exchangeActivity,
			MsgVerifyDialog msgVerifyDialog, AuthCodeEngine authCodeEngine) {
		this.exchangeActivity = exchangeActivity;
		this.verifyDialog = msgVerifyDialog;
		this.authCodeEngine = authCodeEngine;
	}

	@Override
	public final void onClick(View v) {
		verifyDialog.switchCodeBtnClickable(false);
		authCodeEngine.getAuthCode(exchangeActivity.phoneNumber,
				SaveUserInfoUtils.getEncpass(exchangeActivity.context),
				new ExchangeAuthCodeCallBack(ExchangeAuthCodeClickListener.this));
	}
}
