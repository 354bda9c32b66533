package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the activity's visible height every 100 ms while started and tells the listener when
 * the soft keyboard opens (KEY_STATE_SHOW) or closes (KEY_STATE_HIDE).
 */
public class KeyboardListener {
	public static final int KEY_STATE_SHOW = 0;
	public static final int KEY_STATE_HIDE = 1;

	private final Activity activity;
	private final OnListener listener;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable layoutRunnable = new KeyboardLayoutRunnable(this);
	private int maxHeight;
	private int keyState = KEY_STATE_HIDE;
	private boolean running;

	public interface OnListener {
		/**
		 * keyState is KEY_STATE_SHOW or KEY_STATE_HIDE; inputMode is the window's soft input mode.
		 */
		void keyStatechanged(int keyState, int inputMode);
	}

	public KeyboardListener(Activity activity, OnListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void start() {
		if (!running) {
			running = true;
			handler.post(layoutRunnable);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(layoutRunnable);
	}

	/**
	 * Compares the visible height with the tallest seen: a loss of more than a quarter of the
	 * screen means the keyboard is up.
	 */
	void updateDisplaySize() {
		if (!running || activity.getWindow() == null) {
			return;
		}
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int height = rect.height();
		if (height > maxHeight) {
			maxHeight = height;
		}
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		int state = maxHeight - height > screenHeight / 4 ? KEY_STATE_SHOW : KEY_STATE_HIDE;
		if (state != keyState) {
			keyState = state;
			if (listener != null) {
				listener.keyStatechanged(state, activity.getWindow().getAttributes().softInputMode);
			}
		}
	}
}
