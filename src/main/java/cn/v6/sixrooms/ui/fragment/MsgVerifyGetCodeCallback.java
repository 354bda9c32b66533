/*
 * Callback for the get-code button that asks the fragment to request a verification code and
 * always returns true to the widget.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.GetVerificationCodeView.GetVerificationCodeListener;

final class MsgVerifyGetCodeCallback implements GetVerificationCodeListener {
	final MsgVerifyFragment fragment;
	MsgVerifyGetCodeCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean clickGetVerificationCodeCallback() {
		fragment.requestVerifyCode();
		return true;
	}
}
