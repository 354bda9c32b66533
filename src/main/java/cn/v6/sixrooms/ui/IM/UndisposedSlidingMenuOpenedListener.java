/*
 * Finishes the pending-request activity once its sliding menu reports that it has fully opened, so
 * opening the menu closes this screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class UndisposedSlidingMenuOpenedListener implements
		SlidingMenu.OnOpenedListener {

	final IMUndisposedRequestActivity activity;

	UndisposedSlidingMenuOpenedListener(IMUndisposedRequestActivity act) {
		activity = act;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}

}
