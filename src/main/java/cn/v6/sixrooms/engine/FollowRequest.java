/*
 * Shared by following and unfollowing. send builds the endpoint URL from the padapi name and posts
 * tuid, logiuid and encpass. An anonymous Handler reports the reply through the given callback:
 * "fail" becomes error(NET_CONNECT_ERROE), flag "001" becomes result, other flags go to
 * handleErrorInfo, and malformed JSON becomes error(JSON_PARSE_ERROE).
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注与取消关注共用的请求：tuid、logiuid、encpass 发给 padapi，content "1"表示操作成功
 */
final class FollowRequest {
	/** AddFollowEngine.CallBack 与 CancelFollowEngine.CallBack 的方法 */
	interface FollowCallBack {
		void result(boolean result);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	/**
	 * Private constructor; the class is used only through the static send.
	 */
	private FollowRequest() {
	}

	/**
	 * @param tuid 对方用户id
	 * @param logiuid 当前登录用户id
	 */
	@SuppressLint("HandlerLeak")
	static void send(final String tag, String padapi, String tuid, String logiuid, String encpass,
			final FollowCallBack callBack) {
		// padapi selects the endpoint, so the same parameters and reply parsing serve both the
		// follow and the cancel endpoint.
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapi);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// tag and callBack were declared final because this anonymous handler captures
				// them. tag only labels the log line.
				String result = msg.getData().getString("result");
				LogUtils.i(tag, "result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// getString makes content required, so any reply without content, error
					// replies included, is reported as a parse error.
					String content = json.getString("content");
					// content "1"表示操作成功
					if ("001".equals(flag)) {
						// Any content other than "1", such as "0", gives result(false) even though
						// the flag is "001".
						callBack.result("1".equals(content));
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, url, params);
	}
}
