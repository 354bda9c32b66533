package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * "Log in now" opens the login screen; its result comes back to the room as request 9999.
 */
final class LoginDialogCallback implements DialogListener {
	final LiveRoomOfFullScreenFragment fragment;

	LoginDialogCallback(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void positive(int which) {
		Intent intent = new Intent(fragment.activity, UserManagerActivity.class);
		fragment.activity.startActivityForResult(intent, 9999);
	}

	@Override
	public void negative(int which) {
	}
}
