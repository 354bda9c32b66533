/*
 * Confirms the switch to anonymous gifting: the positive button clears isPublic and shows the
 * anonymous state, and the negative button changes nothing.
 */
package cn.v6.sixrooms.dialog;

import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 接口回调，获取确认对话框的点击事件
 */
final class GiftConfirmDialogListener implements DialogUtils.DialogListener {
	final DialogChooseGifts giftsDialog;

	GiftConfirmDialogListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void positive(int dialogType) {
		this.giftsDialog.isPublic = false;
		this.giftsDialog.showAnonymousState();
	}

	@Override
	public final void negative(int dialogType) {
	}
}
