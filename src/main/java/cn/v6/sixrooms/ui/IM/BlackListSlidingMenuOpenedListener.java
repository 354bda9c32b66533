/*
 * Finishes the black list activity as soon as its sliding menu reports that it has fully opened.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class BlackListSlidingMenuOpenedListener implements
		SlidingMenu.OnOpenedListener {

	final IMBlackListActivity activity;

	BlackListSlidingMenuOpenedListener(IMBlackListActivity act) {
		activity = act;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}

}
