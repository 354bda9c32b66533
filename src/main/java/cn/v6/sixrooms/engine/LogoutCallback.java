/*
 * Reports the logout reply to LogoutEngine's callback. "fail" is a network error, and a reply that
 * is not JSON or lacks flag is a parse error. Otherwise flag and content go to result when flag is
 * "001", and to handleErrorInfo when it is not.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销请求结果
 */
final class LogoutCallback extends Handler {
	final LogoutEngine engine;

	LogoutCallback(LogoutEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LogoutEngine.TAG, "logout result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			// optString gives an empty string when content is missing, so both branches receive
			// non-null content.
			String content = json.optString("content");
			if ("001".equals(flag)) {
				engine.callback.result(flag, content);
			} else {
				engine.callback.handleErrorInfo(flag, content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
