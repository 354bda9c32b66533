package cn.v6.sixrooms.ui.phone;

final class EnableFlagRunnable implements Runnable {
	final HallActivity hallActivity;

	EnableFlagRunnable(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void run() {
		// Only sets exitPending; when this runs depends on who posts it.
		hallActivity.exitPending = true;
	}
}
