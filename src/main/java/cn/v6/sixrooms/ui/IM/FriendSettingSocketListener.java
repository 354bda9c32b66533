/*
 * Relays IM socket events for the friend-setting activity. Content replies for "im_deluser" and
 * "im_baduser" are posted to the activity handler as SocketErrorRunnable objects. Action events
 * with flag 701 send message 2 for "im_deluser" and message 1 for "im_baduser". FinishHandler
 * treats both codes as a signal to finish.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMListener;

import org.json.JSONObject;

/**
 * IMFriendSettingActivity的MsgSocket回调
 * 
 */
final class FriendSettingSocketListener implements IMListener {
	final IMFriendSettingActivity activity;

	FriendSettingSocketListener(IMFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContentReceive(int flag, long id, final String action, final JSONObject data) {
		if ("im_deluser".equals(action)) {
			activity.handler.post(new SocketErrorRunnable(this, flag, action, data));
		} else if ("im_baduser".equals(action)) {
			activity.handler.post(new SocketErrorRunnable(this, flag, action, data));
		}
	}

	@Override
	public void onActionReceive(int flag, long id, String action) {
		switch (flag) {
		case 701:
			if (action.equals("im_deluser")) {
				activity.handler.sendEmptyMessage(2);
			} else if (action.equals("im_baduser")) {
				activity.handler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}
	}
}
