/*
 * Handles the reply to a login made from another location. On flag "001" it passes the content and
 * key strings to loginsucceed. Any other flag goes to handleErrorInfo with the content.
 * Unparseable replies map to JSON_PARSE_ERROE and "fail" maps to NET_CONNECT_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异地登录的处理
 */
final class OtherPlaceLoginHandler extends Handler {
	final OtherPlaceLoginEngine	engine;

	OtherPlaceLoginHandler(OtherPlaceLoginEngine otherPlaceLoginEngine) {
		super();
		engine = otherPlaceLoginEngine;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i(OtherPlaceLoginEngine.TAG, "result_otherPlaceLogin==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// Content is needed on both paths; a reply without it is a parse error even when
				// the flag is "001".
				String content = json.getString("content");
				if ("001".equals(flag)) {
					// key is read only on success, so a "001" reply without a key is reported as
					// JSON_PARSE_ERROE.
					String key = json.getString("key");
					engine.callBack.loginsucceed(content, key);
				} else {
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		} else {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
