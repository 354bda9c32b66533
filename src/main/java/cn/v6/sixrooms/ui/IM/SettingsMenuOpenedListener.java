/*
 * Finishes IMSettingsActivity once its sliding menu has fully opened, so opening the menu closes
 * the settings screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class SettingsMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final IMSettingsActivity activity;

	SettingsMenuOpenedListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
