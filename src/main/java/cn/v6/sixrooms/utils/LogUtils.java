/*
 * Each method forwards to android.util.Log at the matching level while isDebug is set;
 * String.valueOf turns a null message into "null".
 */
package cn.v6.sixrooms.utils;

import android.util.Log;

/**
 * Log wrapper; nothing is written while isDebug is false.
 */
public class LogUtils {
	/**
	 * Public and mutable, so any caller can switch logging on or off at runtime.
	 */
	public static boolean isDebug = true;

	private LogUtils() {
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, String.valueOf(msg));
		}
	}
}
