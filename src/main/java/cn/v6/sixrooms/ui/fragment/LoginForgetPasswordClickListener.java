/*
 * Forwards a click on the forgot-password view to the fragment's login manager, which handles what
 * follows.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginForgetPasswordClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginForgetPasswordClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginManager.forgetPassword();
	}
}
