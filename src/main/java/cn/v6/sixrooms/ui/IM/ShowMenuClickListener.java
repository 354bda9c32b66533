/*
 * Opens the friend-setting activity's sliding menu on click. MenuOpenedFinishListener then
 * finishes the activity once the menu has opened.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    final IMFriendSettingActivity activity;

    ShowMenuClickListener(IMFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		this.activity.getSlidingMenu().showMenu();
	}
}
