/*
 * Handles the submit action of the modify-password screen. The loading screen is shown and the new
 * and confirm password fields are reset only when checkValid passes.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPasswordValidClickListener implements OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordValidClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkValid()) {
			activity.showLoadingScreen();
			activity.resetNewPwd();
			activity.resetConfirmPwd();
		}
	}
}
