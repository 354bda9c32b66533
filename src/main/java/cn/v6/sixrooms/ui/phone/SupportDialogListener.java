/*
 * Handles the buttons of the support activity's system message dialog. Only dialog id 1100 reacts
 * to the positive button: it opens UserManagerActivity and then finishes the support activity.
 * Other ids, and the negative button, do nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 系统消息弹出窗事件回调侦听器
 */
final class SupportDialogListener implements DialogListener {
	/**
	 * {@link DialogSupportCustomizeActivity}
	 */
	final DialogSupportCustomizeActivity supportActivity;

	SupportDialogListener(DialogSupportCustomizeActivity supportActivity) {
		this.supportActivity = supportActivity;
	}

	@Override
	public final void positive(int dialogId) {
		if (dialogId == 1100) {
			supportActivity.startActivity(new Intent(supportActivity,
					UserManagerActivity.class));
			supportActivity.finish();
		}
	}

	@Override
	public final void negative(int dialogId) {
	}
}
