package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapRoomInfo;

final class RoomInfoRunnable implements Runnable {
	final RoomInfoCallback roomInfoCallback;
	final WrapRoomInfo roomInfo;

	RoomInfoRunnable(RoomInfoCallback callback, WrapRoomInfo wrapRoomInfo) {
		roomInfoCallback = callback;
		roomInfo = wrapRoomInfo;
	}

	@Override
	public final void run() {
		// Runs on the handler's thread, passing the activity and the result to the static handler.
		roomInfoCallback.roomActivity.onRoomInfoReceived(roomInfo);
	}
}
