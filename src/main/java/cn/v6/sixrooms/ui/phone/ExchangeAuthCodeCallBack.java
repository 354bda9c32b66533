/*
 * Passes a successfully fetched verification code message to the exchange page's verify dialog,
 * which it reaches through the click listener that started the request.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.AuthCodeEngine.GetAuthCodeCallBack;

final class ExchangeAuthCodeCallBack implements GetAuthCodeCallBack {
	final ExchangeAuthCodeClickListener authClickListener;

	ExchangeAuthCodeCallBack(ExchangeAuthCodeClickListener authClickListener) {
		this.authClickListener = authClickListener;
	}

	@Override
	public final void success(String msg) {
		authClickListener.verifyDialog.notifyRecieveCode(msg);
	}
}
