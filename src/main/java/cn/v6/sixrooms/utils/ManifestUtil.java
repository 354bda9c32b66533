/*
 * Reads values from the application's manifest meta-data and keeps each one in a static field
 * after the first non-empty read. Both getters look up the same application info through
 * PhoneApplication.mContext. That context must be set before either getter is called.
 */
package cn.v6.sixrooms.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;

/**
 * 获取AndroidManifest中application标签下的meta-data
 *
 */
public class ManifestUtil {

	/**
	 * Both caches start null. A null or empty value makes the next call read the manifest again.
	 */
	private static String customName;
	private static String channel;
	
	private ManifestUtil() {

	}

	/**
	 * 有定制渠道返回定制渠道，无定制渠道返回空
	 */
	public static String getCustomName() {
		if (!TextUtils.isEmpty(customName)) {
			return customName;
		}
		try {
			ApplicationInfo appInfo = PhoneApplication.mContext.getPackageManager()
					.getApplicationInfo(PhoneApplication.mContext.getPackageName(), PackageManager.GET_META_DATA);
			// getString returns null when the key is absent, so every later call repeats the
			// lookup.
			customName = appInfo.metaData.getString("APP_CUSTOM_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return customName;
	}

	/**
	 * 获取渠道号
	 */
	public static String getChannel() {
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		try {
			ApplicationInfo appInfo = PhoneApplication.mContext.getPackageManager()
					.getApplicationInfo(PhoneApplication.mContext.getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns a missing key into the text "null", which is non-empty and
			// stays cached.
			channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
}
