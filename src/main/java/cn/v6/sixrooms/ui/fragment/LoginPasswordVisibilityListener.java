/*
 * Reacts to the password show/hide widget. Toggling switches the password input type and moves
 * focus from the username field to the password field, and the clean action clears the password.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView.OnHideOrDisplayListener;

final class LoginPasswordVisibilityListener implements OnHideOrDisplayListener {
	final LoginFragment fragment;
	LoginPasswordVisibilityListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void passWordIsShow(boolean isShow) {
		fragment.setPasswordType(isShow);
		fragment.usernameEditText.clearFocus();
		fragment.passwordEditText.requestFocus();
	}

	@Override
	public void clickClean() {
		fragment.clearPassword();
	}
}
