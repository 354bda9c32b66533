/*
 * Checks the typed phone number and, if it is valid, requests an SMS code through the register
 * fragment's engine. The boolean it returns tells the code button whether a request went out.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.utils.MobilePhoneUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.GetVerificationCodeView;
import cn.v6.zpxcbvn.R;

/**
 * Sends the SMS code to the number typed on the register page. The button waits only when a
 * request was sent.
 */
final class RegisterVerificationCodeListener implements GetVerificationCodeView.GetVerificationCodeListener {
	final RegisterFragment fragment;

	RegisterVerificationCodeListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final boolean clickGetVerificationCodeCallback() {
		// Empty text fails here, before the format check runs.
		String phoneNumber = this.fragment.getPhoneNumber();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(R.string.phone_number_empty);
			return false;
		}
		// If the format check throws, the number is treated as malformed rather than letting the
		// tap fail.
		try {
			if (!MobilePhoneUtils.isMobileNO(phoneNumber)) {
				ToastUtils.showToast(R.string.phone_number_error);
				return false;
			}
		} catch (Exception e) {
			ToastUtils.showToast(R.string.phone_number_error);
			return false;
		}
		// Only successes come back through this inline callback; the toast appears only when the
		// server sent a message.
		this.fragment.authCodeEngine.getAuthCode(phoneNumber, "", new AuthCodeEngine.GetAuthCodeCallBack() {
			@Override
			public void success(String msg) {
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showToast(msg);
				}
			}
		});
		// Returns as soon as the request is sent, without waiting for the answer.
		return true;
	}
}
