/*
 * Closes the gift dialog on click; when a listener exists, it is told first through onDismiss and
 * the dialog is then marked through markGiftSent.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

/**
 * 关闭对话框点击事件
 */
final class GiftDismissClickListener implements View.OnClickListener {
	final DialogChooseGifts giftsDialog;

	GiftDismissClickListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.giftsDialog.chooseGiftsListener != null) {
			this.giftsDialog.chooseGiftsListener.onDismiss();
			DialogChooseGifts.markGiftSent(this.giftsDialog);
		}
		// This runs even when there is no listener.
		this.giftsDialog.dismissDialog();
	}
}
