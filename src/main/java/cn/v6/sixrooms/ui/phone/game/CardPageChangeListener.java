/*
 * Keeps the amusement park view in step with its card pager. Any scroll or scroll-state change
 * redraws the whole park view so the side cards move with the swipe, and picking a new page hides
 * the quantity popup.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.support.v4.view.ViewPager;

/**
 * 换卡片时收起数量选择框，并重绘两侧露出的卡片
 */
final class CardPageChangeListener implements ViewPager.OnPageChangeListener {
	final GameAmusementParkView parkView;

	CardPageChangeListener(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		parkView.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		parkView.hidePopupView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		parkView.invalidate();
	}
}
