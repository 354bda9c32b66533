/*
 * Closes the dialog activity when its dialog's positive button is pressed. The negative button
 * leaves the activity open.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 弹出窗确认后关闭页面的回调侦听器
 */
final class DialogFinishListener implements DialogListener {
	final DialogActivity dialogActivity;

	DialogFinishListener(DialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	@Override
	public final void positive(int dialogId) {
		dialogActivity.finish();
	}

	@Override
	public final void negative(int dialogId) {
	}
}
