/*
 * Watches the keyboard state on the event page. When the reported state is 1 and the user manager
 * view is scrolled, it scrolls that view back to its origin.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.KeyboardListener.OnListener;

/**
 * KeyboardListener监听
 */
final class EventKeyboardListener implements OnListener {
	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	EventKeyboardListener(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public final void keyStatechanged(int keyState, int inputMode) {
		if (keyState == 1
				&& eventActivity.userManagerView.getScrollY() != 0) {
			eventActivity.userManagerView.scrollTo(0, 0);
		}
	}
}
