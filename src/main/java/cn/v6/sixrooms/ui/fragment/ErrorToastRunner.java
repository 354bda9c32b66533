/*
 * Runnable that shows the activity's error toast for a numeric error code, then re-enables the
 * attention button.
 */
package cn.v6.sixrooms.ui.fragment;

final class ErrorToastRunner implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final int errorCode;

	ErrorToastRunner(LiveRoomOfFullScreenFragment fragment, int errorCode) {
		this.fragment = fragment;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		fragment.activity.showErrorToast(errorCode);
		// Runs after the toast call, so the button becomes tappable again once the error is shown.
		fragment.attentionView.setClickable(true);
	}
}
