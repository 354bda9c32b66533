/*
 * Restores the quantity arrow to its pop-up image when the popup closes, undoing the pop-down
 * image that GiftNumberPopupShowRunnable set when the popup was shown.
 */
package cn.v6.sixrooms.dialog;

import android.widget.PopupWindow;

import cn.v6.zpxcbvn.R;

/**
 * 礼物数目列表关闭时变换图标
 */
final class GiftNumberPopupDismissListener implements
		PopupWindow.OnDismissListener {
	final DialogChooseGifts giftsDialog;

	GiftNumberPopupDismissListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onDismiss() {
		this.giftsDialog.chooseUpView
				.setImageDrawable(this.giftsDialog.context
						.getResources()
						.getDrawable(
								R.drawable.choose_gift_select_number_pop_up));
	}
}
