package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class OpenUserManagerDialogListener implements DialogListener {
	final HallActivity hallActivity;

	OpenUserManagerDialogListener(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void positive(int dialogID) {
		// Confirm opens UserManagerActivity; cancel leaves the hall unchanged.
		Intent intent = new Intent(hallActivity, UserManagerActivity.class);
		hallActivity.startActivity(intent);
	}

	@Override
	public final void negative(int dialogID) {

	}
}
