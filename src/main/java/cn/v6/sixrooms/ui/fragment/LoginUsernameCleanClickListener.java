/*
 * Clears the username and hides its clean button, since an empty field has nothing left to clear.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginUsernameCleanClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginUsernameCleanClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.clearUsername();
		fragment.hideUsernameCleanView();
	}
}
