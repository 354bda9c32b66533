/*
 * Parses the ticket-check reply for the engine it was built with and takes one of four callback
 * paths. Flag "001" calls succeed with cookie_uid and encpass, flag "501" calls otherPlaceLogin,
 * other flags call handleErrorInfo, and "fail" or malformed JSON calls error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录票据校验：成功时content含cookie_uid与encpass；flag为"501"时在别处已登录，
 * content为提示文字，id为待确认的用户id
 */
final class CooperateVerifyHandler extends Handler {
	final CooperateLoginVerifyEngine engine;

	CooperateVerifyHandler(CooperateLoginVerifyEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(CooperateLoginVerifyEngine.TAG, "cooperateVerify result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				engine.callback.succeed(content.getString("cookie_uid"), content.getString("encpass"));
			} else if ("501".equals(flag)) {
				// content is read with getString, so a "501" reply without it is reported as a
				// parse error. id uses optString and becomes "" when absent.
				engine.callback.otherPlaceLogin(json.getString("content"), json.optString("id"));
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
