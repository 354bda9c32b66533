/*
 * Classifies the active connection through ConnectivityManager, and for mobile data also checks
 * the system proxy and the TelephonyManager network type. A missing service or a network that is
 * not connected gives NETWORKTYPE_INVALID or false.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Kind of the current connection.
 */
public class NetWorkUtil {
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_WAP = 1;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;

	private NetWorkUtil() {
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active; callers treat that as disconnected.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isConnectNetWork(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * One of the NETWORKTYPE_ values; a fast mobile network counts as 3G.
	 */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info == null || !info.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Mobile data with a default proxy host is reported as WAP before speed is checked, so
			// a fast network behind a proxy still counts as WAP.
			String proxyHost = android.net.Proxy.getDefaultHost();
			if (!TextUtils.isEmpty(proxyHost)) {
				return NETWORKTYPE_WAP;
			}
			return isFastMobileNetwork(context) ? NETWORKTYPE_3G : NETWORKTYPE_2G;
		}
		// Other connected types, such as Ethernet, fall through to INVALID even though they are
		// connected.
		return NETWORKTYPE_INVALID;
	}

	/**
	 * True for 3G and faster mobile networks.
	 */
	public static boolean isFastMobileNetwork(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return false;
		}
		switch (manager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		// Only these older types count as slow; any other value, including newer types such as
		// LTE, counts as fast.
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return true;
		}
	}
}
