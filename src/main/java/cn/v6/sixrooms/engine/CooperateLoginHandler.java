/*
 * Parses a third-party login reply for the engine it was built with. Flag "001" passes uid,
 * cookie_uid, nickname and type from the content object to succeed, and other flags go to
 * handleErrorInfo. "fail" and malformed JSON go to error. The request name only labels the log
 * line, which lets a subclass reuse the same parsing.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录结果：成功时content含uid、cookie_uid、nickname、type（微信登录的答复相同，见子类
 * CooperateWeixinLoginHandler）
 */
class CooperateLoginHandler extends Handler {
	final CooperateLoginEngine engine;
	/** 日志里的请求名 */
	private final String request;

	CooperateLoginHandler(CooperateLoginEngine engine) {
		this(engine, "cooperateLogin");
	}

	CooperateLoginHandler(CooperateLoginEngine engine, String request) {
		this.engine = engine;
		this.request = request;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(CooperateLoginEngine.TAG, request + " result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				// uid and cookie_uid use getString, so a reply missing either is reported as a
				// parse error. nickname and type use optString and become "" when absent.
				engine.callback.succeed(content.getString("uid"), content.getString("cookie_uid"),
						content.optString("nickname"), content.optString("type"));
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
