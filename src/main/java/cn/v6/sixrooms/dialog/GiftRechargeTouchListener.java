/*
 * Gives the recharge button press feedback and its action. Touch down shows the pressed icon on
 * the right side. Touch up restores the normal icon and, unless it is a fast double tap, closes
 * the dialog and sends the user to login or to recharge.
 */
package cn.v6.sixrooms.dialog;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

final class GiftRechargeTouchListener implements View.OnTouchListener {
	final DialogChooseGifts giftsDialog;

	GiftRechargeTouchListener(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch event, so the view gets no click handling of its
		// own.
		Drawable drawable = null;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.giftsDialog.rechargeView.setSelected(true);
			drawable = this.giftsDialog.context.getResources().getDrawable(
					R.drawable.choose_gift_recharge_press);
			// setCompoundDrawables uses the bounds exactly as set, so each drawable is first sized
			// to its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			this.giftsDialog.rechargeView.setCompoundDrawables(null, null,
					drawable, null);
			break;
		case MotionEvent.ACTION_UP:
			this.giftsDialog.rechargeView.setSelected(false);
			drawable = this.giftsDialog.context.getResources().getDrawable(
					R.drawable.choose_gift_recharge);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			this.giftsDialog.rechargeView.setCompoundDrawables(null, null,
					drawable, null);
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				this.giftsDialog.dismissDialog();
				if (!LoginUtils.isLogin())
					this.giftsDialog.chooseGiftsListener.gotoLogin();
				else {
					this.giftsDialog.chooseGiftsListener.gotoRecharge();
				}
			}
			break;
		}
		return true;
	}
}
