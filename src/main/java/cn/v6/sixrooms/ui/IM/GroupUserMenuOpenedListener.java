/*
 * Finishes IMGroupUserListActivity as soon as its sliding menu reports that it is fully opened, so
 * opening the menu leaves the screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class GroupUserMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final IMGroupUserListActivity activity;

	GroupUserMenuOpenedListener(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
