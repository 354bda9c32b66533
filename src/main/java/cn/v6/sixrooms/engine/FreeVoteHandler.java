/*
 * On flag "001" reads content.vote as a string and passes it to the engine's callback result.
 * Other flags pass flag and content to handleErrorInfo, and a "fail" result or unparseable JSON
 * become network or parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
final class FreeVoteHandler extends Handler {
		private final FreeVoteEngine engine;

		FreeVoteHandler(FreeVoteEngine freeVoteEngine) {
			engine = freeVoteEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			LogUtils.i(FreeVoteEngine.TAG, result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					// content is first read as a string for the error branch; on success the same
					// key is read again as an object, and a content that is not an object throws
					// into the parse-error path.
					String content = jo.getString("content");
					String flag = jo.getString("flag");
					if ("001".equals(flag)) {
						JSONObject voteObj = jo.getJSONObject("content");
						String vote = voteObj.getString("vote");
						engine.callback.result(vote);
					} else {
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				}
			} else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}
