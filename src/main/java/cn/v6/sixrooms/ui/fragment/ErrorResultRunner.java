/*
 * Runnable that passes an error type and message to the fragment's error handler, then re-enables
 * the attention button.
 */
package cn.v6.sixrooms.ui.fragment;

final class ErrorResultRunner implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final String type;
	final String info;

	ErrorResultRunner(LiveRoomOfFullScreenFragment fragment, String type, String info) {
		this.fragment = fragment;
		this.type = type;
		this.info = info;
	}

	@Override
	public final void run() {
		fragment.handleErrorResult(type, info);
		// Clickability is restored only after the error is handled, so the button accepts taps
		// again once it has been reported.
		fragment.attentionView.setClickable(true);
	}
}
