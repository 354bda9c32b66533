/*
 * Caches the app's version name and code, read from the PackageManager through
 * PhoneApplication.mContext, and an installation id kept in the "device" SharedPreferences. Device
 * model and OS release are read straight from Build. The version getters call init lazily while
 * versionName is still null, so callers need not call init first.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;

import java.util.UUID;

/**
 * Version of the app and facts about the device.
 */
public class AppInfoUtils {
	private static String versionName;
	private static int versionCode;
	private static String uuid;

	private AppInfoUtils() {
	}

	/** Reads the installed version once. */
	public static void init() {
		try {
			Context context = PhoneApplication.mContext;
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (Exception e) {
			// On failure the fields keep their defaults, so the next getter call tries again.
			e.printStackTrace();
		}
	}

	/** Version name, e.g. "4.0.3". */
	public static String getAppVersFion() {
		if (versionName == null) {
			init();
		}
		// Never returns null; gives an empty string while the version cannot be read.
		return versionName == null ? "" : versionName;
	}

	/** Version name for the settings page. */
	public static String getAppVersFionI() {
		return getAppVersFion();
	}

	public static int getAppCode() {
		// Keyed on versionName, so a failed read makes this return 0.
		if (versionName == null) {
			init();
		}
		return versionCode;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * An id for this installation: the device's Android id, else a random one kept in
	 * SharedPreferences.
	 */
	public static synchronized String getUUID() {
		// Cached after the first call; the method is synchronized, so two threads cannot each
		// generate and store a different id.
		if (!TextUtils.isEmpty(uuid)) {
			return uuid;
		}
		Context context = PhoneApplication.mContext;
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		// A stored id is reused as is, so a random id survives restarts.
		uuid = sp.getString("uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// An empty Android id, or one equal to this literal, gets a random UUID. Any other id
			// gets a name-based UUID of its bytes, so the same Android id always yields the same
			// installation id.
			if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
				uuid = UUID.randomUUID().toString();
			} else {
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
			}
			// commit writes synchronously, so the id is stored before it is returned.
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
