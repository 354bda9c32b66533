/*
 * Posted runnable that calls setSDKIcon on the login fragment held by the loading thread.
 */
package cn.v6.sixrooms.ui.fragment;

final class SdkIconRunnable implements Runnable {
	final SdkIconLoadThread thread;
	SdkIconRunnable(SdkIconLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.fragment.setSDKIcon();
	}
}
