/*
 * Runnable that binds new room info to the fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

final class RoomInfoUpdater implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final WrapRoomInfo info;

	RoomInfoUpdater(LiveRoomOfFullScreenFragment fragment, WrapRoomInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public final void run() {
		// Binding happens when the runnable runs, not when it is built.
		fragment.bindRoomInfo(info);
	}
}
