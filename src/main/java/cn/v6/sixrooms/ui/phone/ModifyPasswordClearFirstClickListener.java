/*
 * Clears the first new-password field and hides its clear button when the attached view is
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPasswordClearFirstClickListener implements OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordClearFirstClickListener(ModifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearPwdFirst();
		activity.hideCleanNewPwdView();
	}
}
