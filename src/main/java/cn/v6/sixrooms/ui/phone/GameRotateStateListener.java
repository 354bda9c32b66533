package cn.v6.sixrooms.ui.phone;

import android.os.Message;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.ui.phone.game.XiYouGamePage.OnGameStateChangedListener;

final class GameRotateStateListener implements OnGameStateChangedListener {
	final GameRoomActivity roomActivity;

	GameRotateStateListener(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void OnRotateStop() {
		// When rotation stops, the pending text is queued as a room message of type "1502" with
		// what 1; nothing is sent if no text is pending.
		if (roomActivity.pendingText != null) {
			Message message = Message.obtain();
			RoommsgBean roommsgBean = new RoommsgBean();
			roommsgBean.setContent(roomActivity.pendingText);
			roommsgBean.setTypeID("1502");
			message.obj = roommsgBean;
			message.what = 1;
			roomActivity.handler.sendMessage(message);
		}
	}
}
