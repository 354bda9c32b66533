/*
 * When the location popup closes, resets the header arrow to its pull-down image so the arrow
 * matches the closed state.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.PopupWindow;

import cn.v6.zpxcbvn.R;

final class LocationPopupDismissListener implements PopupWindow.OnDismissListener {
	final LiveHallPagerLocationFragment fragment;

	LocationPopupDismissListener(LiveHallPagerLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.pullArrow.setImageResource(R.drawable.fragment_hall_location_head_pull_down);
	}
}
