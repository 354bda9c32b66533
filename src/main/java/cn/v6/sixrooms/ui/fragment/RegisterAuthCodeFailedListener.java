package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.AuthCodeEngine;

/**
 * Failures of the SMS code request on the register page; success goes to the per-request callback.
 */
final class RegisterAuthCodeFailedListener implements AuthCodeEngine.CallBack {
	final RegisterFragment fragment;

	RegisterAuthCodeFailedListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		this.fragment.activity.handleErrorResult(flag, content, this.fragment.activity);
	}

	@Override
	public final void error(int errorCode) {
		this.fragment.activity.showErrorToast(errorCode);
	}
}
