/*
 * Shows the confirm-password clear button only while that field has focus and holds non-blank
 * text.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ModifyPasswordConfirmFocusListener implements OnFocusChangeListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordConfirmFocusListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		// Trimming means text of only spaces counts as empty and hides the button.
		if (focused == true
				&& activity.confirmPwdEdit.getText().toString().trim().length() > 0) {
			activity.showCleanNewSecondPwdView();
		} else {
			activity.hideCleanNewSecondPwdView();
		}
	}
}
