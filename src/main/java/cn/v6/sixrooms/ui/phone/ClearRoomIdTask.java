/*
 * Runnable that stores an empty room id through Provider for the live room activity, the opposite
 * of SaveRoomIdTask.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.provider.Provider;

final class ClearRoomIdTask implements Runnable {
	final /* synthetic */ LiveRoomActivity activity;
	ClearRoomIdTask(LiveRoomActivity liveroomActivity) {
		super();
		activity = liveroomActivity;
	}

	public final void run() {
		Provider.writeRoomId(activity, "");
	}
}
