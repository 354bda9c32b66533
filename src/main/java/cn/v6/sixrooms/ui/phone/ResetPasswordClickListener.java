/*
 * Click handler that submits the password reset through ResetPasswordActivity.submitPasswordReset,
 * the same path ResetPasswordDialogListener's confirm button uses.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetPasswordClickListener implements OnClickListener {

	final ResetPasswordActivity activity;
	
	ResetPasswordClickListener(ResetPasswordActivity activity){this.activity = activity;}
	
	@Override
	public final void onClick(View v) {
		ResetPasswordActivity.submitPasswordReset(activity);
	}
	
}
