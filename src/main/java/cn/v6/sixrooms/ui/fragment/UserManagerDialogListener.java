/*
 * Dialog listener that opens the user manager screen when the dialog is confirmed and does nothing
 * when it is declined.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class UserManagerDialogListener implements DialogListener {
	final LiveRoomOfFullScreenFragment fragment;

	UserManagerDialogListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void positive(int dialogid) {
		Intent intent = new Intent(fragment.activity, UserManagerActivity.class);
		// Request code 9999 marks this launch when its result comes back in the activity's
		// onActivityResult.
		fragment.activity.startActivityForResult(intent, 9999);
	}

	@Override
	public final void negative(int dialogid) {
	}
}
