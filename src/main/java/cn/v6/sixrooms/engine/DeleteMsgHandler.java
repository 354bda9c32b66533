/*
 * Delivers the reply of a delete-message request, read from the message's "result" string, to the
 * engine's callback. "fail" maps to a network error, flag "001" to resultSuccess, other flags to
 * handlerResultInfo with the content, and malformed JSON to a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteMsgHandler  extends Handler {

		private final DeleteMsgEngine engine;

		DeleteMsgHandler(DeleteMsgEngine deleteMsgEngine) {
			engine = deleteMsgEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			LogUtils.i(DeleteMsgEngine.TAG, "result_DeleteMsgEngine=="+result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					// Both keys are required, so a missing "content" throws even when flag is
					// "001" and lands in the parse-error branch.
					String content = jo.getString("content");
					if ("001".equals(flag)) {
						engine.callback.resultSuccess();
					} else {
						engine.callback.handlerResultInfo(flag,content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				}
			}else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		
		
	}
}
