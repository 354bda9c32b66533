/*
 * Reports an exchange request's reply to the engine's callback: the raw content string goes to
 * result on flag "001", other flags go to handleErrorInfo, and a "fail" result or unparseable JSON
 * become network or parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
final class ExchangeCoin6ToGoldHandler extends Handler {
		private final ExchangeCoin6ToGoldEngine engine;

		ExchangeCoin6ToGoldHandler(ExchangeCoin6ToGoldEngine exchangeCoin6ToGoldEngine) {
			engine = exchangeCoin6ToGoldEngine;
		}

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");
			// result is dereferenced directly, so the bundle must carry a non-null "result"
			// string.
			if (result.equals("fail")) {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			} else {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					String content = jo.getString("content");
					// Logs the reply as re-serialized by JSONObject.toString rather than the raw
					// string received.
					LogUtils.i(ExchangeCoin6ToGoldEngine.TAG, "sendAsyncRequest = " + jo.toString());
					if (flag.equals("001")) {
						engine.callback.result(content);
					} else {
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
				}
			}

			super.handleMessage(msg);
		}
	}
