/*
 * Reloads the event activity's web page when the retry view is clicked. The reload itself is left
 * to EventActivity.reloadPage.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 网络刷新回调
 */
final class EventRetryClickListener implements OnClickListener {
	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	EventRetryClickListener(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public final void onClick(View v) {
		eventActivity.reloadPage();
	}
}
