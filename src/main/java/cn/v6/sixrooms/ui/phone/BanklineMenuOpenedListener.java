/*
 * Finishes the bank payment activity as soon as the sliding menu reports that it has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class BanklineMenuOpenedListener implements OnOpenedListener {

	// slideMenu
	final BanklineActivity activity;

	BanklineMenuOpenedListener(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
