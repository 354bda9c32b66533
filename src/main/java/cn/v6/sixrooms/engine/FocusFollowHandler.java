/*
 * Reports a follow request's reply to the engine's callback, logging every reply at error level
 * first. Flag "001" calls the argument-free result(), other flags pass flag and content to
 * handleErrorInfo, and a "fail" result or bad JSON become network or parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FocusFollowHandler extends Handler {
		private final FocusFollowEngine engine;

		FocusFollowHandler(FocusFollowEngine focusFollowEngine) {
			engine = focusFollowEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			
			LogUtils.e(FocusFollowEngine.TAG, result);
			
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					// content is required even on success, though only the error branch uses it.
					String content = jo.getString("content");
					if ("001".equals(flag)) {
						engine.callback.result();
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
