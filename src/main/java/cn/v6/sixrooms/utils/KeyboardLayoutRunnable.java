/*
 * Calls updateDisplaySize, then reposts listener.layoutRunnable on its handler after 100 ms,
 * forming a repeating poll.
 */
package cn.v6.sixrooms.utils;

final class KeyboardLayoutRunnable implements Runnable {
	KeyboardLayoutRunnable(KeyboardListener listener) {
		this.listener = listener;
	}

	final KeyboardListener listener;

	@Override
	public void run() {
		this.listener.updateDisplaySize();
		this.listener.handler.postDelayed(this.listener.layoutRunnable, 100L);
	}
}
