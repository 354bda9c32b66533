/*
 * Finishes IMSearchActivity once its sliding menu has fully opened, so opening the menu closes the
 * screen.
 */
package cn.v6.sixrooms.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

final class SearchMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final IMSearchActivity activity;

	SearchMenuOpenedListener(IMSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
