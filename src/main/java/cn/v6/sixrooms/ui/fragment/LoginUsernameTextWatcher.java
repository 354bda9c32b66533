/*
 * Each username edit resets the login manager's pre-login state and shows the clean button only
 * while the text is non-empty. The before and after hooks do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginUsernameTextWatcher implements TextWatcher {
	final LoginFragment fragment;
	LoginUsernameTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.loginManager.resetPreLoginState();
		fragment.showUsernameCleanView(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
