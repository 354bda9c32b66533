package cn.v6.sixrooms.utils;

/**
 * Guards against repeated taps: a tap within the window after the last accepted one counts as
 * a repeat.
 */
public class FastDoubleClickUtil {
	private static final long DOUBLE_CLICK_WINDOW = 500;
	private static final long LONG_CLICK_WINDOW = 1000;
	private static long lastClickTime;
	private static long lastLongClickTime;

	private FastDoubleClickUtil() {
	}

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime >= 0 && time - lastClickTime < DOUBLE_CLICK_WINDOW) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static synchronized boolean isFastLongClick() {
		long time = System.currentTimeMillis();
		if (time - lastLongClickTime >= 0 && time - lastLongClickTime < LONG_CLICK_WINDOW) {
			return true;
		}
		lastLongClickTime = time;
		return false;
	}
}
