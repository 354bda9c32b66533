/*
 * Closes the history activity once its sliding menu finishes opening, so sliding to the menu
 * leaves this screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class HistoryMenuOpenedListener implements OnOpenedListener {
	final /* synthetic */ HistoryActivity activity;

	HistoryMenuOpenedListener(HistoryActivity historyactivity) {
		super();
		this.activity = historyactivity;
	}

	public final void onOpened() {
		activity.finish();
	}
}
