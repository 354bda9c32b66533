/*
 * Text watcher that keeps the confirm-password clear control in step with each edit by passing
 * non-emptiness to showConfirmPwdView.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmPwdTextWatcher implements TextWatcher {

	final ResetPasswordActivity activity;
	
	ConfirmPwdTextWatcher(ResetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Unlike the focus listener, this length is not trimmed, so a lone space still counts as
		// content.
		activity.showConfirmPwdView(s.length() > 0);
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void afterTextChanged(Editable s) {}
	
}
