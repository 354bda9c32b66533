/*
 * Runnable that sets the activity window's soft input mode.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.WindowManager;

final class SoftInputModeRunner implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;

	SoftInputModeRunner(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Hidden keeps the keyboard closed when the window gains focus, and adjust-resize shrinks
		// the window so content stays above the keyboard once it opens.
		fragment.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
