/*
 * Turns the pager's selected page index into one of three tab-selection calls on the fans
 * activity. Indexes outside 0 to 2 do nothing, and scroll callbacks are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight on the page shown: 0 fans, 1 thirty-day fans, 2 guards.
 */
final class FansPageChangeListener implements ViewPager.OnPageChangeListener {
	final FansActivity activity;

	FansPageChangeListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// The positions must follow the order of the activity's fragments list, which
		// FansPagerAdapter pages through.
		switch (position) {
		case 0:
			activity.selectSuperFans();
			break;
		case 1:
			activity.selectThirtyFans();
			break;
		case 2:
			activity.selectMyGuard();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
