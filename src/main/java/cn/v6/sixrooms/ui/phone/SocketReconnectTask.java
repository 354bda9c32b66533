/*
 * Reconnects the live room: it reloads the prop list and rebuilds the socket, unless the activity
 * is finishing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.utils.LogUtils;

// socket 重连Task
final class SocketReconnectTask implements Runnable {
	final /* synthetic */ LiveRoomActivity activity;

	SocketReconnectTask(LiveRoomActivity liveroomactivity) {
		this.activity = liveroomactivity;
	}

	public final void run() {
		// A finishing activity is not reconnected.
		if (activity.isFinishing()) {
			return;
		}
		LogUtils.i("RoomActivity", "重新连接socket");
		activity.loadPropList();

		// The socket is rebuilt from the presenter's local room info, after the prop list reload
		// has started.
		activity.createSocket(InroomPresenter.getInstance().getLocalRoomInfo());// 调用socket
	}
}
