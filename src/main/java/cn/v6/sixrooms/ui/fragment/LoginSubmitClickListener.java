/*
 * Calls the login manager only when both the username and password checks pass; otherwise the
 * click is ignored here.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginSubmitClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isUsernameValid() && fragment.isPasswordValid()) {
			fragment.loginManager.login();
		}
	}
}
