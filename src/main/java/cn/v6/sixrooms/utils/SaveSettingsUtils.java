package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off settings of the settings screen, kept in SharedPreferences. A setting never saved
 * reads as on.
 */
public class SaveSettingsUtils {
	private static final String FILE_NAME = "settings";

	private SaveSettingsUtils() {
	}

	public static void saveSettings(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBooleanSettings(Context context, String key) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
	}
}
