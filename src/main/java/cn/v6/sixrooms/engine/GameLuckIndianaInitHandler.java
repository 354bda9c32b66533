/*
 * On flag "001" converts the content JSON into a Map<String, String> with Gson and passes it to
 * the engine's callback result. Other flags pass flag and content to handleErrorInfo, a "fail"
 * result becomes a network error code, and a JSONException becomes a parse error code; every reply
 * is logged first.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GameLuckIndianaInitHandler extends Handler {
		private final GameLuckIndianaInitEngine engine;

		GameLuckIndianaInitHandler(GameLuckIndianaInitEngine gameLuckIndianaInitEngine) {
			engine = gameLuckIndianaInitEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			
			LogUtils.e(GameLuckIndianaInitEngine.TAG, "getLuckIndianaInit" + result);
			
			if (!"fail".equals(result)) {
				JSONObject jo;
				try {
					jo = new JSONObject(result);
					String flag = jo.getString("flag");
					// getString hands a nested content object back as JSON text, which is what
					// Gson parses below.
					String content = jo.getString("content");
					if ("001".equals(flag)) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic Map<String, String>
						// type at runtime, so Gson builds a string-keyed map instead of treating
						// content as a raw type.
						Map<String, String> map = gson.fromJson(content,new TypeToken<Map<String, String>>() {}.getType());
						
						engine.callback.result(map);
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
