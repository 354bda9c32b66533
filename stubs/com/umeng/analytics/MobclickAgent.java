/*
 * Stand-in for the Umeng analytics MobclickAgent: counts page and session times on this device
 * and writes them to the log instead of sending them anywhere (there is no analytics server here).
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static boolean activityDurationTrack = true;
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();
	private static final Map<String, Long> sessionStarts = new HashMap<String, Long>();

	private MobclickAgent() {
	}

	public static synchronized void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	/** Online settings come from the analytics server, which cannot be reached: nothing to update. */
	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig: no analytics server, settings stay as they are");
	}

	public static synchronized void onPageStart(String page) {
		pageStarts.put(page, SystemClock.elapsedRealtime());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = pageStarts.remove(page);
		if (start != null) {
			Log.d(TAG, "page " + page + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}

	public static synchronized void onResume(Context context) {
		sessionStarts.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static synchronized void onPause(Context context) {
		Long start = sessionStarts.remove(context.getClass().getName());
		if (start != null && activityDurationTrack) {
			Log.d(TAG, "activity " + context.getClass().getSimpleName() + ": "
					+ (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
