/*
 * Handles messages posted to FragmentPlayer on the handler's thread. Message 5 tells RoomActivity
 * that playback is showing, and message 31 replays the url.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.v6.sixrooms.ui.phone.RoomActivity;

final class PlayerMessageHandler extends Handler {
	final FragmentPlayer player;

	PlayerMessageHandler(FragmentPlayer fragmentPlayer) {
		this.player = fragmentPlayer;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5://正在监听直播
			FragmentActivity roomActivity = player.getActivity();
			// getActivity is null once the fragment is detached, and the cast assumes the host is
			// a RoomActivity.
			if (roomActivity != null) {
				((RoomActivity) roomActivity).playerviewPlaying();
			}
			break;
		case 31:
			// Replay happens only after started is set and a url exists.
			if (player.started&&!TextUtils.isEmpty(player.url)) {
				player.play(player.url);
			}
			break;

		default:
			break;
		}
	}

}
