/*
 * When the popup closes, every room operation button is marked visible again and the operation
 * adapter is refreshed so the list redraws them.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.RoomButtonBean;

final class LiveRoomPopupDismissListener implements PopupWindow.OnDismissListener {
	final LiveRoomOfFullScreenFragment fragment;
	LiveRoomPopupDismissListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		for (RoomButtonBean bean : fragment.roomButtons) {
			bean.setVisiable(true);
		}
		fragment.operationAdapter.notifyDataSetChanged();
	}
}
