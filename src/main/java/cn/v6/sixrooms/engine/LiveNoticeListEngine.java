/*
 * Requests one page of the anchors a user subscribes to. Paging values go into the URL query,
 * while the login values go in a separate parameter list. The request uses the shared
 * NetworkServiceSingleton, and the reply goes to a LiveNoticeListCallback holding this engine.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.LiveNoticeUsersBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：获取订阅主播
 */
@SuppressLint("HandlerLeak")
public class LiveNoticeListEngine {
	protected static final String TAG = LiveNoticeListEngine.class
			.getSimpleName();
	CallBack callback;
	/**
	 * Fixed page size sent as size; for example, page p=2 asks for up to 10 entries.
	 */
	public static final int size = 10;
	public LiveNoticeListEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * 获取订阅主播
	 * 
	 * @param encPass
	 * @param uid
	 *            登录用户id
	 * @param p
	 *            页数
	 */
	public void getLiveNoticeUsers(String encPass,String uid,String p) {
		// Despite its name, this list only feeds the URL query: padapi, p and size.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// This list carries encpass and logiuid, and is the one passed to the request itself.
		List<NameValuePair> param1 = new ArrayList<NameValuePair>();
		NameValuePair nValuePair1 = new BasicNameValuePair("padapi",
				"coop-mobile-usersubscribe.php");
		NameValuePair nValuePair2 = new BasicNameValuePair("p", p);
		// The int constant is turned into the string value, for example 10 becomes "10".
		NameValuePair nValuePair3 = new BasicNameValuePair("size", String.valueOf(size));
		NameValuePair nValuePair4 = new BasicNameValuePair("encpass", encPass);
		NameValuePair nValuePair5 = new BasicNameValuePair("logiuid", uid);
		params.add(nValuePair1);
		params.add(nValuePair2);
		params.add(nValuePair3);
		param1.add(nValuePair4);
		param1.add(nValuePair5);
		String url_stringUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,
				params);
		// Uses the shared singleton from createInstance instead of a new NetworkService, as the
		// other live-list request does.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new LiveNoticeListCallback(this), url_stringUrl, param1);
	}

	/**
	 * 用于回复的接口
	 */
	public interface CallBack {

		void error(int code);


		void result(LiveNoticeUsersBean result);


		void handleErrorInfo(String rel, String msg);
	}

}
