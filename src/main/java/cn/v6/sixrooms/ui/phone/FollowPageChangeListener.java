/*
 * Calls the follow activity's tab-selection method for the page the pager settles on. Only
 * positions 0 and 1 act, and scroll events are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight on the page shown: 0 all follows, 1 special follows.
 */
final class FollowPageChangeListener implements ViewPager.OnPageChangeListener {
	final FollowActivity activity;

	FollowPageChangeListener(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// The positions must follow the order of the activity's fragments list, which
		// FollowPagerAdapter pages through.
		if (position == 0) {
			activity.selectAllFollow();
		} else if (position == 1) {
			activity.selectFocusFollow();
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
