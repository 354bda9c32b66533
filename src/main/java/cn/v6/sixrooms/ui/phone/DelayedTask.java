package cn.v6.sixrooms.ui.phone;

/**
 * Runs after the entry animation: message 0 makes the handler build the views and listeners.
 */
final class DelayedTask implements Runnable {
	final AccountAndSecurityActivity activity;

	DelayedTask(AccountAndSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
