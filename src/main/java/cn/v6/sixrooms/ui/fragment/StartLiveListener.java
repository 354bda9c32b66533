/*
 * Starts publishing the live stream when the share flow reports that the live should start.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ShareManager.ShareDynamicListener;

final class StartLiveListener implements ShareDynamicListener {
	final LiveRoomOfFullScreenFragment fragment;

	StartLiveListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStartLive() {
		fragment.publish.startPublish();
	}
}
