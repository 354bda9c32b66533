/*
 * Finishes the event list activity as soon as its sliding menu reports that it is fully opened, so
 * opening the menu leaves the list page.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

/**
 * 菜单界面事件
 */
final class EventListSlidingMenuListener implements OnOpenedListener {
	/**
	 * {@link EventListActivity}
	 */
	final EventListActivity eventListActivity;

	EventListSlidingMenuListener(EventListActivity eventListActivity) {
		this.eventListActivity = eventListActivity;
	}

	@Override
	public final void onOpened() {
		eventListActivity.finish();
	}
}
