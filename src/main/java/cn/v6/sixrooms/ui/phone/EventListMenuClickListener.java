/*
 * Opens the sliding menu of the event list activity when the bound view is clicked. The menu
 * itself is obtained from the activity's getSlidingMenu.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开左侧菜单栏
 */
final class EventListMenuClickListener  implements OnClickListener {
	/**
	 * {@link EventListActivity}
	 */
	final EventListActivity eventListActivity;

	EventListMenuClickListener(EventListActivity eventListActivity) {
		this.eventListActivity = eventListActivity;
	}

	@Override
	public final void onClick(View v) {
		eventListActivity.getSlidingMenu().showMenu();
	}
}
