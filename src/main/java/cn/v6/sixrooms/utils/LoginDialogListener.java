/*
 * Dialog listener whose positive button starts UserManagerActivity through the fragment; the
 * negative button does nothing.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.ui.phone.UserManagerActivity;

final class LoginDialogListener implements DialogUtils.DialogListener {
	LoginDialogListener(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	final Activity activity;
	final Fragment fragment;

	@Override
	public void positive(int which) {
		Intent intent = new Intent(this.activity, UserManagerActivity.class);
		// Starting from the fragment routes request code 9999 to the fragment's onActivityResult;
		// the activity only serves as the intent's context.
		this.fragment.startActivityForResult(intent, 9999);
	}

	@Override
	public void negative(int which) {
	}
}
