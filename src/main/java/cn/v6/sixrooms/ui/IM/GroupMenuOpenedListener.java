/*
 * Finishes the group activity as soon as its sliding menu has opened, so opening the menu works as
 * leaving the screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class GroupMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final IMGroupActivity activity;

    GroupMenuOpenedListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onOpened() {
		this.activity.finish();
	}
}
