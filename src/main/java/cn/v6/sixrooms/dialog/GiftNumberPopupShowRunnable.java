/*
 * Shows the quantity popup below an anchor view after swapping the arrow to its pop-down image;
 * GiftNumberPopupDismissListener swaps it back when the popup closes.
 */
package cn.v6.sixrooms.dialog;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

final class GiftNumberPopupShowRunnable implements Runnable {
	final GiftNumberPopupClickListener clickListener;

	GiftNumberPopupShowRunnable(GiftNumberPopupClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		this.clickListener.giftsDialog.chooseUpView.setImageDrawable(this.clickListener.giftsDialog.context.getResources().getDrawable(
				R.drawable.choose_gift_select_number_pop_down));
		// Landscape anchors to sixLayout with an x offset of dip2px(30), and portrait anchors to
		// numbersLayout with dip2px(25); both use a y offset of dip2px(5) below the anchor.
		if (this.clickListener.giftsDialog.isLandscape)
			this.clickListener.giftsDialog.numberPopupWindow.showAsDropDown(this.clickListener.giftsDialog.sixLayout,
					DensityUtil.dip2px(30.0F), DensityUtil.dip2px(5.0F));
		else
			this.clickListener.giftsDialog.numberPopupWindow.showAsDropDown(this.clickListener.giftsDialog.numbersLayout,
					DensityUtil.dip2px(25.0F), DensityUtil.dip2px(5.0F));
	}
}
