/*
 * Handles the login prompt shown by the confirm activity. The positive button opens
 * UserManagerActivity, and the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 登陆对话框去登陆按钮事件
 */
final class ConfirmUserManagerListener implements DialogListener {
	final ConfirmActivity confirmActivity;

	ConfirmUserManagerListener(ConfirmActivity confirmActivity) {
		this.confirmActivity = confirmActivity;
	}

	@Override
	public final void positive(int dialogId) {
		Intent intent = new Intent(confirmActivity, UserManagerActivity.class);
		// The confirm activity is not finished here, so it stays open beneath the user screen.
		confirmActivity.startActivity(intent);
	}

	@Override
	public final void negative(int dialogId) {

	}
}
