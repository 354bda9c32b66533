/*
 * Posted so that screen initialization runs later as message 0 on the activity handler.
 */
package cn.v6.sixrooms.ui.phone;

final class ModifyPasswordDelayedInitRunnable implements Runnable {
	final ModifyPasswordActivity activity;

	ModifyPasswordDelayedInitRunnable(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
