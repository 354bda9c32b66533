/*
 * Dialog callback whose confirm button closes both the retrieve and the reset password screens
 * through Manage. The cancel button and the flag are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class FinishActivitiesDialogListener implements DialogListener {

	final ResetPasswordActivity activity;
	
	FinishActivitiesDialogListener(ResetPasswordActivity activity){this.activity = activity;}
	
	@Override
	public final void positive(int flag) {
		Manage.getInstance().finishActivities(RetrieveNameOrPasswordActivity.class, ResetPasswordActivity.class);
	}
	
	@Override
	public final void negative(int flag) {}
	
}
