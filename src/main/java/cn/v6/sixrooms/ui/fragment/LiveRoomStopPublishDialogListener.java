/*
 * Dialog callbacks for stopping a broadcast. The positive button does nothing. The negative button
 * clears the poster upload flag, stops the publisher, ends the live session and clears the sprite
 * surface, in that order.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class LiveRoomStopPublishDialogListener implements DialogListener {
	final LiveRoomOfFullScreenFragment fragment;
	LiveRoomStopPublishDialogListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void positive(int which) {
		
	}

	@Override
	public void negative(int which) {
		fragment.livePosterPage.isUpload = false;
		fragment.publish.stopPublish();
		fragment.stopLive();
		fragment.activity.mSpiritSurfaceView.clearSapirit();
	}
}
