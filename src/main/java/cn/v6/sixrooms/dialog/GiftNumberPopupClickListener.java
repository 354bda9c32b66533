/*
 * Opens the gift-quantity popup on click, deferring it by 100 ms through the dialog's handler to
 * GiftNumberPopupShowRunnable.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

/**
 * 数量列表点击事件
 */
final class GiftNumberPopupClickListener implements View.OnClickListener {
	final DialogChooseGifts giftsDialog;

	GiftNumberPopupClickListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.giftsDialog.handler.postDelayed(
				new GiftNumberPopupShowRunnable(this), 100L);
	}
}
