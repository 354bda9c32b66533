/*
 * Runs on the Looper of the thread that created it and reads the reply string from the message's
 * "result" entry. It turns that reply into exactly one call on the engine's acceptOrPauseCallBack:
 * success for flag "001", handleErrorInfo with the flag and content for any other flag, and error
 * when the reply is "fail" or cannot be parsed.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收或暂停通知的Handler
 */
final class AcceptPauseNotificationHandler extends Handler {
	/**
	 * Engine whose acceptOrPauseCallBack receives every outcome; it must be set before a message
	 * arrives.
	 */
	final NotificationEngine	engine;

	AcceptPauseNotificationHandler(NotificationEngine notificationEngine) {
		super();
		engine = notificationEngine;
	}


	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i("NotificationEngine", "acceptOrPauseNotification-result:" + result);
		// Both flag and content are required before branching, so a reply missing either key goes
		// to error() rather than handleErrorInfo.
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				LogUtils.i("NotificationEngine", "acceptOrPauseNotification-content:" + content);
				if (flag.equals("001")) {
					engine.acceptOrPauseCallBack.success();
				}else {
					engine.acceptOrPauseCallBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.acceptOrPauseCallBack.error();
			}
		}else {
			engine.acceptOrPauseCallBack.error();
		}
	}
}
