/*
 * Handler for the live room activity that takes no action on any message, because its switch has
 * only an empty default branch.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class LiveRoomHandler extends Handler {

	final /* synthetic */ LiveRoomActivity activity;

	LiveRoomHandler(LiveRoomActivity liveroomActivity) {
		super();
		activity = liveroomActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		}
	}
}
