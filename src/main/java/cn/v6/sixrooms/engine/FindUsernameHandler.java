/*
 * Handles a username lookup reply: on flag "001" it extracts content.username, turns it into a
 * list through FindUsernameEngine.getFingUsernameList and passes that list to findUsernameSucceed.
 * Other flags send the content string to handleErrorInfo, and a "fail" result or unparseable JSON
 * become error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class FindUsernameHandler extends Handler {
		private final FindUsernameEngine engine;

		FindUsernameHandler(FindUsernameEngine findUsernameEngine) {
			engine = findUsernameEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			
			LogUtils.i(FindUsernameEngine.TAG, "FindUsernameEngine=="+result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					JSONObject contentObj = null;
					if ("001".equals(flag)) {
						// Success requires content to be an object holding "username"; otherwise
						// getJSONObject or getString throws and the parse-error path runs. Here
						// "content" is read as a string only on the non-"001" branch.
						contentObj = jo.getJSONObject("content");
						String username = contentObj.getString("username");
						LogUtils.i(FindUsernameEngine.TAG, "FindUsernameEngine==username: "+username);
						ArrayList fingUsernameList = FindUsernameEngine.getFingUsernameList(username);
						engine.callback.findUsernameSucceed(fingUsernameList);
					} else {
						String content = jo.getString("content");
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				}
			}else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}
