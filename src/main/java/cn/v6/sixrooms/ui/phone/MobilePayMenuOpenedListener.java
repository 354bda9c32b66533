/*
 * Closes the mobile pay screen once its sliding menu has fully opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class MobilePayMenuOpenedListener implements OnOpenedListener {
	final MobilePayActivity activity;

	MobilePayMenuOpenedListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.finish();

	}
}
