/*
 * Keeps the password field filtered as the user types and updates the password view's tag
 * depending on whether the text is empty.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.v6.sixrooms.utils.UsernameUtils;

final class LoginPasswordTextWatcher implements TextWatcher {
	final LoginFragment fragment;
	LoginPasswordTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// When filtering changes the text, the field is rewritten with the filtered value and the
		// cursor is moved back to its end, because setText resets the selection.
		if (!s.toString().equals(UsernameUtils.stringFilter(fragment.getPassword()))) {
			fragment.passwordEditText.setText(UsernameUtils.stringFilter(fragment.getPassword()));
			fragment.passwordEditText.setSelection(fragment.passwordEditText.length());
		}
		fragment.setPasswordViewTag(s.length() == 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
