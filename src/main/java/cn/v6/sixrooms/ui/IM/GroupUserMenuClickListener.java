/*
 * Opens the sliding menu of IMGroupUserListActivity whenever the attached view is clicked,
 * whichever view that is.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class GroupUserMenuClickListener implements View.OnClickListener {
	final IMGroupUserListActivity activity;

	GroupUserMenuClickListener(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}
}
