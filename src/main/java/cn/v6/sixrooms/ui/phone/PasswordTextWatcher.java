/*
 * Text watcher on the reset-password field that passes to showCleanPasswordView whether the text
 * is non-empty after each change.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {

	final ResetPasswordActivity activity;

	PasswordTextWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// This length is not trimmed, unlike in CleanTagFocusListener, so spaces alone count as
		// text.
		activity.showCleanPasswordView(s.length() > 0);
	}

}
