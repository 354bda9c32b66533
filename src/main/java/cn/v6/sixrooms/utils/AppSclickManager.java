/*
 * Reports one click per send call as page, area and module codes plus the login uid to the sclick
 * script. The request is asynchronous, and its reply is only logged on the main looper. The three
 * enums hold the strings actually sent, so renaming a constant leaves the request unchanged while
 * editing its string changes it. The lazily created singleton keeps no state between sends.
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
 * Click statistics: each send reports which module in which area of which page was tapped.
 */
public class AppSclickManager {
	private static final String TAG = "AppSclickManager";
	private static final String PADAPI = "coop-mobile-sclick.php";
	private static AppSclickManager instance;

	public enum Page {
		INDEX("index");

		final String value;

		Page(String value) {
			this.value = value;
		}
	}

	public enum Area {
		BOTTOM("bottom"), U_PANEL("upanel"), TOP_BANANER("topbanner");

		final String value;

		Area(String value) {
			this.value = value;
		}
	}

	public enum Mod {
		INDEX("index"), BOTTOM_FOLLOW("follow"), TOP("top"), HISTORY("history"), HEVENT("hevent"), UPANEL("upanel");

		final String value;

		Mod(String value) {
			this.value = value;
		}
	}

	private AppSclickManager() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized AppSclickManager getInstance() {
		if (instance == null) {
			instance = new AppSclickManager();
		}
		return instance;
	}

	/**
	 * All three arguments must be non-null, since their value fields are read directly.
	 */
	public void send(Page page, Area area, Mod mod) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", page.value));
		params.add(new BasicNameValuePair("area", area.value));
		params.add(new BasicNameValuePair("mod", mod.value));
		params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				LogUtils.d(TAG, "sclick result: " + msg.getData().getString("result"));
			}
		}, url, params);
	}
}
