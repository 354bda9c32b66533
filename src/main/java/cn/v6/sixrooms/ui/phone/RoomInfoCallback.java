package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine.CallBack;

final class RoomInfoCallback implements CallBack {
	final GameRoomActivity roomActivity;

	RoomInfoCallback(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void rtmpURL(String rtmpUrl, String backup) {

	}

	@Override
	public final void setRtmpParameter(String key, String value) {

	}

	@Override
	public final void error(int flag) {
		roomActivity.showErrorToast(flag);
	}

	@Override
	public final void resultInfo(final WrapRoomInfo roomInfo) {
		// Hands the result to the activity's handler so handleRoomInfo runs on that handler's
		// thread, not the caller's.
		roomActivity.handler.post(new RoomInfoRunnable(this, roomInfo));
	}

	@Override
	public final void getPriv(String priv) {
		// isUserSafe
		if (roomActivity.wrapRoomInfo != null) {
			// The privilege value is dropped if room info has not been stored yet.
			roomActivity.wrapRoomInfo.setIsUserSafe(priv);
		}
	}

	@Override
	public final void getMicroIP_PORT(String ip, String port) {

	}
}
