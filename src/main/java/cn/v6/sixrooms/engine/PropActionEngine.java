/*
 * Turns one prop on or off through coop-mobile-propAction. propAction first calls start on the
 * CallBack, then posts the prop id, act set or unset, and the user's credentials. ActionHandler
 * reports the reply to the same CallBack through at most one of result, handleErrorInfo or error.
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
 * 启用或停用道具(座驾)
 */
@SuppressLint("HandlerLeak")
public class PropActionEngine {
	protected static final String TAG = "PropActionEngine";
	private String propActionApi = "coop-mobile-propAction.php";
	CallBack callBack;

	public PropActionEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param isSet true 启用，false 停用
	 */
	public void propAction(String propId, boolean isSet, String encpass, String logiuid) {
		// start runs on the caller's thread before any request parameter is built.
		callBack.start(isSet);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("propid", propId));
		// isSet becomes the act value and is not stored anywhere, so the handler cannot tell which
		// action a reply belongs to.
		params.add(new BasicNameValuePair("act", isSet ? "set" : "unset"));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new ActionHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ propActionApi, params);
	}

	static final class ActionHandler extends Handler {
		final PropActionEngine engine;

		ActionHandler(PropActionEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "prop action result=" + result);
			// "fail" skips parsing and reports NET_CONNECT_ERROE.
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					engine.callBack.result(true); // 启用、停用都改变了道具列表，要重新读取
				} else {
					// When the server refuses, flag and the content text are passed through
					// unchanged; content is an empty string if absent.
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		/**
		 * 请求发出前调用
		 */
		void start(boolean isSet);

		void result(boolean isSet);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
