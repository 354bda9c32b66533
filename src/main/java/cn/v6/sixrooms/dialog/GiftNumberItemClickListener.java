/*
 * Handles a choice in the gift-quantity popup: the popup closes, and then either a preset number
 * becomes the custom number or the last row opens system input.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.NumberBean;

/**
 * 数字列表item点击事件
 */
final class GiftNumberItemClickListener implements AdapterView.OnItemClickListener {
	final DialogChooseGifts giftsDialog;

	GiftNumberItemClickListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long arg3) {
		this.giftsDialog.numberPopupWindow.dismiss();
		// The last row is the adapter's extra other-quantity entry with no NumberBean behind it;
		// the input is shown 200 ms later, after the popup has been dismissed.
		if (position == parent.getCount() - 1) {
			this.giftsDialog.handler.postDelayed(
					new ShowSystemInputRunnable(this), 200L);
		} else {
			NumberBean bean = (NumberBean) parent
					.getItemAtPosition(position);

			DialogChooseGifts.setCustomNumber(this.giftsDialog, String.valueOf(bean.getNumber()));
		}

	}
}
