/*
 * Receives reports from the native player and routes them to FragmentPlayer. Events are logged,
 * and a few drive the fragment. Errors mark it started. Exceptions from the native side are
 * rethrown as RuntimeException on the reporting thread.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.avsolution.common.Event;
import cn.v6.sixrooms.avsolution.player.IPlayerManager;
import cn.v6.sixrooms.utils.LogUtils;

final class PlayerManagerListener implements IPlayerManager {
	final FragmentPlayer player;

	PlayerManagerListener(FragmentPlayer fragmentPlayer) {
		this.player = fragmentPlayer;
	}

	@Override
	public final void reportException(int errorCode) {
		LogUtils.e(player.TAG, "reportException " + errorCode);
		// The code is logged before the throw, so it reaches the log even if the exception is
		// caught further up.
		throw new RuntimeException("catch libPlayer.so exception errorCode = " + errorCode);
	}

	/**
	 * Most events are only logged. Event 3 runs markStarted, and event 13 posts message 5 to the
	 * fragment handler.
	 */
	@Override
	public final void reportEvent(Event event) {
		switch (event.type) {
		case 1:
			LogUtils.e(player.TAG, "reportEvent PlayerOpening");
			break;
		case 4:
			LogUtils.e(player.TAG, "reportEvent PlayerStopping");
			break;
		case 3:
			LogUtils.e(player.TAG, "reportEvent PlayerPlayingEnd");
			player.markStarted();
			break;
		case 0:
			LogUtils.e(player.TAG, "reportEvent PlayerStopped");
			break;
		case 13:
			// Sending through the fragment's handler means the work for message 5 runs on that
			// handler's thread, not on the thread that reported the event.
			player.handler.sendEmptyMessage(5);
			LogUtils.e(player.TAG, "reportEvent PlayerDisplaying");
			break;
		case 9:
			// Only the buffering-start event logs event.i32.
			LogUtils.e(player.TAG, "reportEvent PlayerBuffering " + event.i32);
			break;
		case 10:
			LogUtils.e(player.TAG, "reportEvent PlayerBufferingEnd");
			break;
		default:
			LogUtils.e(player.TAG, "reportEvent " + event.type);
			break;
		}
	}

	/**
	 * Every player error takes the same markStarted path as event 3.
	 */
	@Override
	public final void reportError(Event event) {
		LogUtils.e(player.TAG, "reportError " + event.i32);
		player.markStarted();
	}

}
