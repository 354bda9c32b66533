/*
 * Watches the register page's phone field and passes whether it holds any text to
 * showPhoneNumberView.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneNumberTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	PhoneNumberTextWatcher(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, so deleting the last character passes false.
		this.fragment.showPhoneNumberView(s.length() > 0);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
