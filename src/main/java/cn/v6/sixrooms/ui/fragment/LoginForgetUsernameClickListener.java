/*
 * Forwards a click on the forgot-username view to the fragment's login manager, which handles what
 * follows.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginForgetUsernameClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginForgetUsernameClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginManager.forgetUsername();
	}
}
