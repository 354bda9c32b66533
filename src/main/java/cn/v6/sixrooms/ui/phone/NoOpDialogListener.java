/*
 * Dialog callback whose positive and negative handlers both ignore the click and its flag.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class NoOpDialogListener implements DialogListener {
	
	final ResetPasswordActivity activity;
	
	NoOpDialogListener(ResetPasswordActivity activity){this.activity = activity;}
	
	public void negative(int flag) {}

	public void positive(int flag) {}
	
}
