package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.sixrooms.provider.Provider;

/**
 * Keeps the login password token (encpass) and the visitor id in SharedPreferences; the encpass
 * also goes to the Provider, where the push process (AlertService) reads it.
 */
public class SaveUserInfoUtils {
	private static final String ENCPASS_FILE = "encpass";
	private static final String ENCPASS_KEY = "encpass";
	private static final String VISITOR_FILE = "visitorId";
	private static final String VISITOR_KEY = "visitorId";

	private SaveUserInfoUtils() {
	}

	public static void saveEncpass(Context context, String encpass) {
		SharedPreferences.Editor editor = context.getSharedPreferences(ENCPASS_FILE, Context.MODE_PRIVATE).edit();
		editor.putString(ENCPASS_KEY, encpass);
		editor.commit();
		Provider.writeEncpass(context, encpass);
	}

	/** Returns "" when nobody is logged in. */
	public static String getEncpass(Context context) {
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences(ENCPASS_FILE, Context.MODE_PRIVATE).getString(ENCPASS_KEY, "");
	}

	/** Forgets the stored encpass, for logout. */
	public static void clearEncpass(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(ENCPASS_FILE, Context.MODE_PRIVATE).edit();
		editor.remove(ENCPASS_KEY);
		editor.commit();
		Provider.writeEncpass(context, "");
	}

	public static void saveVisitorId(Context context, String visitorId) {
		SharedPreferences.Editor editor = context.getSharedPreferences(VISITOR_FILE, Context.MODE_PRIVATE).edit();
		editor.putString(VISITOR_KEY, visitorId);
		editor.commit();
	}

	public static String getVisitorId(Context context) {
		return context.getSharedPreferences(VISITOR_FILE, Context.MODE_PRIVATE).getString(VISITOR_KEY, "");
	}
}
