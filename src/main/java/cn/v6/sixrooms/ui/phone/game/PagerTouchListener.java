/*
 * On each finger-down over the card pager, closes the count popup. Returning false leaves the
 * touch unconsumed, so the pager still scrolls.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸卡片时收起数量选择框，触摸本身仍交给ViewPager
 */
final class PagerTouchListener implements View.OnTouchListener {
	final GameAmusementParkView parkView;

	PagerTouchListener(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			parkView.hidePopupView();
		}
		return false;
	}
}
