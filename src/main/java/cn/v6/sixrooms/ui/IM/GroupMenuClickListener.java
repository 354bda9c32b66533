/*
 * Opens the group activity's sliding menu when the bound view is clicked.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class GroupMenuClickListener implements View.OnClickListener {
    final IMGroupActivity activity;

    GroupMenuClickListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		this.activity.getSlidingMenu().showMenu();
	}
}
