/*
 * Validates a send tap: logged-out users are routed to login, a missing gift selection shows a
 * gift-empty message dialog, and only then does the dialog send the gift.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

/**
 * 礼物发送点击事件
 */
final class GiftSendClickListener implements View.OnClickListener {
	final DialogChooseGifts giftsDialog;

	GiftSendClickListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (!LoginUtils.isLogin()) {
			if (this.giftsDialog.chooseGiftsListener != null) {
				this.giftsDialog.chooseGiftsListener.gotoLogin();
			}
		} else if (!this.giftsDialog.isSelectedGift()) {
			// DialogUtils is created on first need and kept on the dialog for later taps.
			if (this.giftsDialog.dialogUtils == null) {
				this.giftsDialog.dialogUtils = new DialogUtils(
						this.giftsDialog.context);
			}
			this.giftsDialog.dialogUtils
					.createDiaglog(
							this.giftsDialog.context.getResources().getString(
									R.string.str_gift_empty)).show();
		} else {
			this.giftsDialog.sendGift();
		}
	}
}
