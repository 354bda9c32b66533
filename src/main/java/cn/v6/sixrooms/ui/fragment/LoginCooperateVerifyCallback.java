/*
 * Passes CooperateLoginVerifyEngine's result to LoginFragment. Success goes to loginComplete with
 * the encpass, failures go to the fragment's error handlers, and a login from another place hides
 * the loading view and shows the confirm dialog. Each method first returns if the fragment has no
 * activity, since every handler uses it.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.CooperateLoginVerifyEngine;

/**
 * 第三方登录后用凭证登录客户端的结果
 */
final class LoginCooperateVerifyCallback implements CooperateLoginVerifyEngine.CooperateVerifyCallBack {
	final LoginFragment fragment;

	LoginCooperateVerifyCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void succeed(String cookieUid, String encpass) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.loginComplete(encpass);
	}

	@Override
	public void error(int code) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.error(code);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.handleErrorInfo(code, msg);
	}

	@Override
	public void otherPlaceLogin(String confirmText, String id) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.hideLoading();
		// false selects the third-party branch of the dialog listener.
		fragment.showOtherPlaceDialog(confirmText, id, false);
	}
}
