/*
 * Clears the second new-password field and hides its clear button when the attached view is
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPasswordClearSecondClickListener implements OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordClearSecondClickListener(ModifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearPwdSecond();
		activity.hideCleanNewSecondPwdView();
	}
}
