/*
 * Dialog listener whose positive button opens UserManagerActivity for a result from the given
 * activity; the negative button does nothing.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.Intent;

import cn.v6.sixrooms.ui.phone.UserManagerActivity;

final class ActivityDialogListener implements DialogUtils.DialogListener {
	ActivityDialogListener(Activity activity) {
		this.activity = activity;
	}

	final Activity activity;

	@Override
	public void positive(int which) {
		Intent intent = new Intent(this.activity, UserManagerActivity.class);
		// Request code 9999 comes back to this activity's onActivityResult, not to any fragment's.
		this.activity.startActivityForResult(intent, 9999);
	}

	@Override
	public void negative(int which) {
	}
}
