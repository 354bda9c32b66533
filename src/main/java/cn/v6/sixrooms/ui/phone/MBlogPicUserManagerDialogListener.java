/*
 * Dialog listener for the picture viewer. Confirming starts UserManagerActivity with a plain
 * intent; cancelling does nothing and leaves the current screen as it is.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class MBlogPicUserManagerDialogListener implements DialogListener {
	final /* synthetic */ MBlogPicActivity activity;
	MBlogPicUserManagerDialogListener(MBlogPicActivity mblogpicactivity) {
		super();
		activity = mblogpicactivity;
	}

	public final void positive(int i) {
		Intent intent = new Intent(activity, UserManagerActivity.class);
		activity.startActivity(intent);
	}

	public final void negative(int i) {
	}
}
