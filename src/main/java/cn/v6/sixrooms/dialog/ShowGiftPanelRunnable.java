/*
 * Makes the gift dialog's number input layout visible when posted and run.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

final class ShowGiftPanelRunnable implements Runnable {
	final DialogChooseGifts giftsDialog;

	ShowGiftPanelRunnable(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void run() {
		this.giftsDialog.numberInputLayout.setVisibility(View.VISIBLE);
	}
}
