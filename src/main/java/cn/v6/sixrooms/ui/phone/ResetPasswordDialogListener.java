/*
 * Dialog callback whose confirm button submits the password reset through submitPasswordReset. The
 * cancel button and the flag argument are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class ResetPasswordDialogListener implements DialogListener {
	
	final ResetPasswordActivity activity;
	
	ResetPasswordDialogListener(ResetPasswordActivity activity){this.activity = activity;}

	@Override
	public final void positive(int flag) {
		 ResetPasswordActivity.submitPasswordReset(activity);
	}

	@Override
	public final void negative(int flag) {}

}
