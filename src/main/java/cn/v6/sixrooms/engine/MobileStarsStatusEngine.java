/*
 * Sends the user's coordinates and asks the server whether the mobile star privilege applies,
 * reducing the reply to a boolean plus the server's text. getMobileGiftPrivilege posts the fields
 * together with a PrivilegeHandler. That handler reports result or error on the calling thread.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报经纬度并查询手机星(手机礼物)领取资格
 */
@SuppressLint("HandlerLeak")
public class MobileStarsStatusEngine {
	protected static final String TAG = "MobileStarsStatusEngine";
	private String privilegeApi = "coop-mobile-mobileStarPrivilege.php";
	StatusCallBack callBack;

	public MobileStarsStatusEngine(StatusCallBack callBack) {
		this.callBack = callBack;
	}

	public void getMobileGiftPrivilege(String uid, String encpass, String longitude, String latitude) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// Longitude and latitude are sent as the caller's strings, unconverted, under lng and lat.
		params.add(new BasicNameValuePair("lng", longitude));
		params.add(new BasicNameValuePair("lat", latitude));
		new NetworkService().sendAsyncRequest(new PrivilegeHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ privilegeApi, params);
	}

	/**
	 * flag为"001"且content为"1"时有资格；其他flag时content为提示文字
	 */
	static final class PrivilegeHandler extends Handler {
		final MobileStarsStatusEngine engine;

		PrivilegeHandler(MobileStarsStatusEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "mobile star privilege result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// optString yields an empty string when content is missing, so only a missing flag
				// or a reply that is not JSON counts as an error.
				String content = json.optString("content");
				// Both tests must pass, so flag "001" with content "0" gives false. content is
				// passed on in both cases, so the caller can show the server's text when the
				// answer is false.
				engine.callBack.result("001".equals(json.getString("flag")) && "1".equals(content), content);
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface StatusCallBack {
		void result(boolean flag, String content);

		void error(int errCode);
	}
}
