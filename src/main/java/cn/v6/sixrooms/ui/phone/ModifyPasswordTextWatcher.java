/*
 * Toggles the second new-password clear button as the watched text changes.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

final class ModifyPasswordTextWatcher implements TextWatcher {
	final ModifyPasswordActivity activity;

	ModifyPasswordTextWatcher(ModifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		// The length is checked without trimming, so a field holding only spaces still shows the
		// button, unlike the focus listeners.
		if (charSequence.length() != 0) {
			activity.showCleanNewSecondPwdView();
		} else {
			activity.hideCleanNewSecondPwdView();
		}
	}
}
