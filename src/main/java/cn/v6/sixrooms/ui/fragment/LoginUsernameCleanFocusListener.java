/*
 * On focus, the username clean button is shown only if the trimmed text is non-empty; it is hidden
 * when focus leaves.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginUsernameCleanFocusListener implements View.OnFocusChangeListener {
	final LoginFragment fragment;
	LoginUsernameCleanFocusListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.showUsernameCleanView(fragment.usernameEditText.getText().toString().trim().length() > 0);
		} else {
			fragment.hideUsernameCleanView();
		}
	}
}
