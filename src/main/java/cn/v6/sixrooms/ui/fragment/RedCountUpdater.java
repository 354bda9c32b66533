/*
 * Runnable that shows the current red count in the fragment's badge and hides the badge when the
 * count is zero.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.RedBean;

final class RedCountUpdater implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final RedBean red;

	RedCountUpdater(LiveRoomOfFullScreenFragment fragment, RedBean red) {
		this.fragment = fragment;
		this.red = red;
	}

	@Override
	public final void run() {
		String count = red.getCurrentRed();
		// Null, empty or non-digit text becomes 0, so "12a" shows as 0 and the parse below only
		// sees digits.
		if (TextUtils.isEmpty(count) || !count.matches("[0-9]*")) {
			count = "0";
		}
		fragment.redNumView.setText(count);
		// For example, "3" makes the badge visible, while "0" makes it INVISIBLE, which still
		// reserves its space.
		if (Integer.parseInt(count) > 0) {
			fragment.redNumView.setVisibility(View.VISIBLE);
		} else {
			fragment.redNumView.setVisibility(View.INVISIBLE);
		}
	}
}
