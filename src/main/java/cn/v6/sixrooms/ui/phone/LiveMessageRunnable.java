/*
 * Deferred task that hands one captured live message to the live room activity, which shows it in
 * a warning dialog when the task runs.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.LiveMessage;

final class LiveMessageRunnable implements Runnable {

	final /* synthetic */ LiveRoomActivity activity;
	final /* synthetic */ LiveMessage message;

	LiveMessageRunnable(LiveRoomActivity liveroomActivity,
			LiveMessage livemessage) {
		this.activity = liveroomActivity;
		this.message = livemessage;
	}

	public final void run() {
		activity.showLiveWarningDialog(message);
	}
}
