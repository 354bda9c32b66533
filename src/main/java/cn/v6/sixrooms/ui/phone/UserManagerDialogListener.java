/*
 * Dialog callback whose confirm button opens UserManagerActivity with a plain intent. The cancel
 * button and the flag argument are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class UserManagerDialogListener implements DialogListener {

	final RetransmitActivitiy activity;
	
	UserManagerDialogListener(RetransmitActivitiy activity){this.activity = activity;}
	
	@Override
	public final void positive(int flag) {
		Intent intent = new Intent(activity, UserManagerActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public final void negative(int flag) {}
	
}
