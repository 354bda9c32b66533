/*
 * Sends one statistics request per call. The request carries the event type, login uid, app
 * version, device model, OS release and channel as name/value pairs to the appcount script built
 * on URL_INDEX_INFO. It runs asynchronously, and the reply only reaches a main-looper handler that
 * logs it, so callers get no result back.
 */
package cn.v6.sixrooms.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports app events (such as "open") to the statistics script.
 */
public class AppCount {
	private static final String TAG = "AppCount";
	private static final String PADAPI = "coop-mobile-appcount.php";

	private AppCount() {
	}

	public static void sendAppCountInfo(String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
		// Empty string when the package info could not be read.
		params.add(new BasicNameValuePair("appversion", AppInfoUtils.getAppVersFion()));
		params.add(new BasicNameValuePair("devicetype", AppInfoUtils.getDeviceModel()));
		params.add(new BasicNameValuePair("sysversion", AppInfoUtils.getDeviceVersion()));
		params.add(new BasicNameValuePair("channel", ChannelUtil.getChannel()));
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
		// The handler is bound to the main looper explicitly, so it does not depend on the calling
		// thread having a looper.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				LogUtils.i(TAG, "count result: " + msg.getData().getString("result"));
			}
		}, url, params);
	}
}
