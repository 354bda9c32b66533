/*
 * Turns a follow list reply into a FollowUsersBean and hands it to the engine's callback. Other
 * flags pass flag and content to handleErrorInfo, and a "fail" result or unparseable JSON become
 * network or parse error codes; every reply is logged at error level.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowListHandler extends Handler {
		private final FollowListEngine engine;

		FollowListHandler(FollowListEngine followListEngine) {
			engine = followListEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			
			LogUtils.e(FollowListEngine.TAG, result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					String content = jo.getString("content");
					if ("001".equals(flag)) {
						// getString coerces a nested object to its JSON text, so content arrives
						// here as text that json2Obj parses again into the bean.
						FollowUsersBean followUsersBean = JsonParseUtils.json2Obj(content, FollowUsersBean.class);
						engine.callback.result(followUsersBean);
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
