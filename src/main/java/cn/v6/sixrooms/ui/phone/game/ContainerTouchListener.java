/*
 * Forwards every touch on the card container to the card pager, so a drag that starts on a side
 * card still swipes the pager.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 卡片容器上的滑动交给卡片ViewPager，这样两侧露出的卡片也能拖动
 */
final class ContainerTouchListener implements View.OnTouchListener {
	final GameAmusementParkView parkView;

	ContainerTouchListener(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touch counts as consumed exactly when the pager handled it.
		return parkView.cardPager.dispatchTouchEvent(event);
	}
}
