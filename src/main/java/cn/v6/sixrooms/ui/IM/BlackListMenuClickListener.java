/*
 * Click handler that opens the black list activity's sliding menu when its view is tapped.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class BlackListMenuClickListener implements View.OnClickListener {

	final IMBlackListActivity activity;

	BlackListMenuClickListener(IMBlackListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}

}
