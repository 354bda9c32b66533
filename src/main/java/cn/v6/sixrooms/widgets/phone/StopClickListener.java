/*
 * Handles clicks on the stop item of LiveSettinPopWindow: it dismisses the window first, then
 * calls onStopClick if a listener is set.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 停止直播: closes the popup and reports the item.
 */
final class StopClickListener implements View.OnClickListener {
	final LiveSettinPopWindow popWindow;

	StopClickListener(LiveSettinPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {
		popWindow.dismiss();
		if (popWindow.itemClickListener != null) {
			popWindow.itemClickListener.onStopClick();
		}
	}
}
