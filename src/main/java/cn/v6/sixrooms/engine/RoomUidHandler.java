/*
 * Handles the room uid reply for RoomInfoEngine on a given looper. Flag "001" hands the JSON to
 * RoomInfoEngine.parseUid. A "fail" reply, any other flag or a JSON error calls engine.getUid
 * again while engine.retryCount is below 3. Once the count reaches 3, resetRetry clears the retry
 * state and the callback gets an error: a network error for a failed reply or a bad flag, a
 * JSON-parse error for malformed replies.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

final class RoomUidHandler extends Handler {
	final RoomInfoEngine engine;

	RoomUidHandler(RoomInfoEngine engine, Looper looper) {
		super(looper);
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String strResult = bundle.getString("result");
		if (!"fail".equals(strResult)) {
			try {

				JSONObject jsonObject = new JSONObject(strResult);// 获取房间信息总json包
				String flag = jsonObject.getString("flag");// 获取CODE
				if ("001".equals(flag)) {
					
					RoomInfoEngine.parseUid(engine, jsonObject);

				} else {
					// This is the same retryCount field that RoomInfoHandler uses, so on one
					// engine both requests count against a single limit.
					if (engine.retryCount < 3) {
						engine.retryCount++;
						engine.getUid();
					} else {
					RoomInfoEngine.resetRetry(engine);
						// 错误提示信息
						engine.callback
								.error(CommonInts.NET_CONNECT_ERROE);
					}
				}
			} catch (JSONException e) {
				if (engine.retryCount < 3) {
					engine.retryCount++;
					engine.getUid();
				} else {
					RoomInfoEngine.resetRetry(engine);
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				}
				e.printStackTrace();
			}
					
		} else {
			if (engine.retryCount < 3) {
				engine.retryCount++;
				engine.getUid();
			} else {
				RoomInfoEngine.resetRetry(engine);
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}

}
