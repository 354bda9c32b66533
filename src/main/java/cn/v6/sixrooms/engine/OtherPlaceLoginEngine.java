/*
 * Completes a login that needs extra verification by posting the login ticket and an SMS code to
 * passport-otherPlaceLogin. Each call sends one request, and the reply goes to an
 * OtherPlaceLoginHandler built around this engine, through which the package-private CallBack can
 * be reached.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 异地登录验证：登录时服务器返回501后，用短信验证码完成登录
 */
public class OtherPlaceLoginEngine {
	protected static final String TAG = "OtherPlaceLoginEngine";
	private String otherPlaceApi = "passport-otherPlaceLogin.php";
	CallBack callBack;

	public OtherPlaceLoginEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param ticket 登录返回的凭证
	 * @param code 短信验证码
	 */
	public void otherPlaceLogin(String ticket, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ticket", ticket));
		params.add(new BasicNameValuePair("code", code));
		// Both values are sent as given; nothing here checks for null or empty input.
		new NetworkService().sendAsyncRequest(new OtherPlaceLoginHandler(this), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + otherPlaceApi, params);
	}

	public interface CallBack {
		/**
		 * @param content 登录凭证(encpass)
		 * @param key 应答中的key
		 */
		void loginsucceed(String content, String key);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
