/*
 * Stand-in for the app protection library's AppSecurityInit: the start-up check only confirms
 * the app can read its own package record, and never stops the app.
 */
package com.appguard.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class AppSecurityInit {

	private AppSecurityInit() {
	}

	public static boolean verify(Context context) {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("AppSecurityInit", "package record not found: " + context.getPackageName());
			return false;
		}
	}
}
