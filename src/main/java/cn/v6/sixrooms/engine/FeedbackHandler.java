/*
 * Reports a feedback submission's reply to the engine's callback: succeed receives the content
 * string on flag "001", handleErrorInfo receives flag and content otherwise, and a "fail" result
 * or bad JSON become network or parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackHandler extends Handler {
		private final FeedbackEngine engine;

		FeedbackHandler(FeedbackEngine feedbackEngine) {
			engine = feedbackEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			
			LogUtils.i("FeedbackEngine", "result_FeedbackEngine=="+result);
			
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					// content is read before the flag test, so a reply missing it fails as a parse
					// error whatever its flag.
					String content = jo.getString("content");
					if ("001".equals(flag)) {
						engine.callback.succeed(content);
					} else {
						String contentObj = jo.getString("content");
						engine.callback.handleErrorInfo(flag,contentObj.toString());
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
