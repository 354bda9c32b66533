/*
 * Starts QQ third-party login through the fragment's third-login manager when the QQ button is
 * clicked.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginQqClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginQqClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.thirdLoginManager.qqLogin();
	}
}
