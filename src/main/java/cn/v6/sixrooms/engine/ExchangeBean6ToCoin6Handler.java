/*
 * Reports an exchange request's reply to the engine's callback: the raw content string goes to
 * result on flag "001", other flags go to handleErrorInfo, and a "fail" result or unparseable JSON
 * become network or parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

@SuppressWarnings("all")
final class ExchangeBean6ToCoin6Handler extends Handler {
		private final ExchangeBean6ToCoin6Engine engine;

		ExchangeBean6ToCoin6Handler(ExchangeBean6ToCoin6Engine exchangeBean6ToCoin6Engine) {
			engine = exchangeBean6ToCoin6Engine;
		}

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");
			// result is dereferenced directly, so the posting code must put a non-null "result"
			// string into the bundle.
			if(result.equals("fail")){
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}else{
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					String content = jo.getString("content");
					
					if(flag.equals("001")){
						engine.callback.result(content);
					}else{
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
				}
				
			}
			
			// The base Handler.handleMessage does nothing, so calling it after the dispatch rather
			// than before changes no behaviour.
			super.handleMessage(msg);
		}
	}
