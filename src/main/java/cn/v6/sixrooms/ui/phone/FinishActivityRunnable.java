package cn.v6.sixrooms.ui.phone;

final class FinishActivityRunnable implements Runnable {
	final ScrollStateListener scrollListener;

	FinishActivityRunnable(ScrollStateListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public final void run() {
		// Reaches the activity through the listener that posted this runnable.
		scrollListener.roomActivity.finish();
	}
}
