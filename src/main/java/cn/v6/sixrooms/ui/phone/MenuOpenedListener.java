package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Opening the side menu closes the account and security page.
 */
final class MenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final AccountAndSecurityActivity activity;

	MenuOpenedListener(AccountAndSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
