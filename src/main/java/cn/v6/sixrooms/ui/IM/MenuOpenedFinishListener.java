/*
 * Finishes the friend-setting activity once its sliding menu has opened. ShowMenuClickListener is
 * what opens that menu.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class MenuOpenedFinishListener implements SlidingMenu.OnOpenedListener {
    final IMFriendSettingActivity activity;

    MenuOpenedFinishListener(IMFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onOpened() {
		this.activity.finish();
	}
}
