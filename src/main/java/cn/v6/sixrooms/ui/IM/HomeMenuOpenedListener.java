/*
 * Finishes IMHomeActivity once its sliding menu has fully opened, so opening the menu closes the
 * screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class HomeMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final IMHomeActivity activity;

	HomeMenuOpenedListener(IMHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
