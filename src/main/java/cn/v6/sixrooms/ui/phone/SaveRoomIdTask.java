/*
 * Runnable that writes the live room's roomId through Provider. The id is read when the task runs,
 * not when it is made.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.provider.Provider;

final class SaveRoomIdTask implements Runnable {
	final /* synthetic */ LiveRoomActivity activity;
	SaveRoomIdTask(LiveRoomActivity liveroomActivity) {
		super();
		activity = liveroomActivity;
	}

	public final void run() {
		Provider.writeRoomId(activity, activity.roomId);
	}
}
