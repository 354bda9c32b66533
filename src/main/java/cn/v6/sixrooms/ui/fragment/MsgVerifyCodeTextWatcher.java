/*
 * Ties the clear and submit buttons to the code field. Any text shows the clear button and enables
 * submit, while an empty field sets the clear button to GONE and disables submit.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MsgVerifyCodeTextWatcher implements TextWatcher {
	final MsgVerifyFragment fragment;
	MsgVerifyCodeTextWatcher(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			fragment.clearCodeView.setVisibility(View.VISIBLE);
			fragment.submitButton.setEnabled(true);
		} else {
			fragment.clearCodeView.setVisibility(View.GONE);
			fragment.submitButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
