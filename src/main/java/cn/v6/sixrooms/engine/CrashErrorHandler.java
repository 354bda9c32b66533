/*
 * Turns the string a request posts under "result" into one call on the engine's callback: "fail"
 * becomes a network error, flag "001" becomes result(true), any other flag goes to handleErrorInfo
 * with the server content, and bad JSON becomes a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CrashErrorHandler extends Handler {
		private final CrashErrorInfoEngine engine;

		CrashErrorHandler(CrashErrorInfoEngine crashErrorInfoEngine) {
			engine = crashErrorInfoEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			LogUtils.i("crash", "PushService__isNotice：："+"result---"+result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					// getString throws when "content" is absent, so even a "001" reply without it
					// is reported as a JSON parse error.
					String content = jo.getString("content");
					String flag = jo.getString("flag");
					if ("001".equals(flag)) {
						engine.callback.result(true);
					} else {
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
				}
			}else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		
		
	}
}
