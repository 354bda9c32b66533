/*
 * Background thread that polls the activity's visible window height at a fixed interval and posts
 * KEYBOARD_OPEN or KEYBOARD_CLOSE messages to the given Handler. The loop runs until setRun(false)
 * is called, and the volatile flag makes that change visible to this thread.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

public class KeyBoardListenerThread extends Thread {
	private volatile boolean isRun = true;
	private Handler handler;
	private Activity activity;
	private int sleepInterval = 800;
	public static final int KEYBOARD_OPEN = 42;
	public static final int KEYBOARD_CLOSE = 43;
	private int keyboardThreshold = 0;
	
	public KeyBoardListenerThread(Handler handler,Activity activity) {
		this.handler = handler;
		this.activity = activity;
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		// A negative threshold of one third of the display height; with a 1920 px display it is
		// -640.
		keyboardThreshold = -1 * size.y / 3;
	}

	// 获取键盘超过阙值
	@Override
	public void run() {
		int previousScreenHeight = 0;
		while (isRun) {
			Rect r = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			int currentScreenHeight = r.height();
			int gap = (currentScreenHeight - previousScreenHeight);
			// The first pass has previousScreenHeight 0 and sends nothing. A drop from 1800 to
			// 1000 gives a gap of -800, which is below -640 and signals open; any rise in height
			// signals close.
			if (gap < keyboardThreshold && previousScreenHeight != 0)
				handler.sendEmptyMessage(KEYBOARD_OPEN);
			if (gap > 0 && previousScreenHeight != 0)
				handler.sendEmptyMessage(KEYBOARD_CLOSE);
			// The previous height is updated whether the sleep finishes or is interrupted, so an
			// interrupt does not stop the loop.
			try {
				Thread.sleep(sleepInterval);
				previousScreenHeight = currentScreenHeight;
			} catch (InterruptedException e) {
				e.printStackTrace();
				previousScreenHeight = currentScreenHeight;
			}
		}
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean run) {
		this.isRun = run;
	}

}
