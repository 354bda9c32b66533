/*
 * Looks up resource ids by name in the application's own package, using the application context
 * that init stores.
 */
package cn.v6.sixrooms.photo.utils;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class Res {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static int getDrawableID(String name) {
		return getResourceId(name, "drawable");
	}

	private static int getResourceId(String name, String type) {
		// The result is 0 before init, and also when no resource of that name and type exists.
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
