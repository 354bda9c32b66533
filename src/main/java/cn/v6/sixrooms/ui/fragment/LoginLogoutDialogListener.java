/*
 * Dialog callbacks built with a login message and a flag. Confirming passes the message to the
 * fragment's login handler. Cancelling hides the loading view, after first logging out of QQ when
 * the flag is false.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class LoginLogoutDialogListener implements DialogListener {
	final LoginFragment fragment;
	final String message;
	final boolean flag;
	LoginLogoutDialogListener(LoginFragment fragment, String message, boolean flag) {
		this.fragment = fragment;
		this.message = message;
		this.flag = flag;
	}

	@Override
	public void positive(int which) {
		fragment.handleLoginMessage(message);
	}

	@Override
	public void negative(int which) {
		if (!flag) {
			fragment.thirdLoginManager.qqLogout();
		}
		fragment.hideLoading();
	}
}
