/*
 * Toggles between public and anonymous gifting: from anonymous it switches straight to public,
 * while from public it only opens a confirmation dialog and leaves isPublic unchanged.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

/**
 * 匿名和使用头像的切换控制
 */
final class GiftAnonymClickListener implements View.OnClickListener {
	final DialogChooseGifts giftsDialog;

	GiftAnonymClickListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (!this.giftsDialog.isPublic) {
			this.giftsDialog.isPublic = true;
			this.giftsDialog.showPublicState();
		} else {
			this.giftsDialog.showAnonymDialog();
		}
	}
}
