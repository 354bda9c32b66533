/*
 * Focus listener for the reset-password field that shows the clear button only while the field has
 * focus and holds non-blank text.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class CleanTagFocusListener implements OnFocusChangeListener {

	final ResetPasswordActivity activity;
	
	CleanTagFocusListener(ResetPasswordActivity activity){this.activity = activity;}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The text is trimmed, so whitespace alone counts as empty and hides the button.
		if (hasFocus && activity.passwordEdit.getText().toString().trim().length() > 0) {
			activity.cleanTagView.showCleanTag();
		} else {
			activity.cleanTagView.hideCleanTag();
		}
	}
	
}
