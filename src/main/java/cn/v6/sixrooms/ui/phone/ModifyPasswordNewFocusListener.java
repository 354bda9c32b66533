/*
 * Shows the new-password clear button only while that field has focus and holds non-blank text.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ModifyPasswordNewFocusListener implements OnFocusChangeListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordNewFocusListener(ModifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (focused == true
				&& activity.newPwdEdit.getText().toString().trim().length() > 0) {
			activity.showCleanNewPwdView();
		} else {
			activity.hideCleanNewPwdView();
		}
	}
}
