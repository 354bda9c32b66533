/*
 * Holds the channel name that iniChannelConfig reads from the manifest. getChannel returns an
 * empty string until that runs, and whenever the value read is empty, the text "null" or
 * unreadable.
 */
package cn.v6.sixrooms.utils;

import android.text.TextUtils;

/**
 * The distribution channel, read once from the manifest at start-up.
 */
public class ChannelUtil {
	private static String channel = "";

	private ChannelUtil() {
	}

	public static void iniChannelConfig() {
		try {
			String value = ManifestUtil.getChannel();
			if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
				channel = value;
			}
		} catch (Exception e) {
			channel = "";
		}
		LogUtils.i("ChannelUtil", "channel: " + channel);
	}

	public static String getChannel() {
		return channel;
	}
}
