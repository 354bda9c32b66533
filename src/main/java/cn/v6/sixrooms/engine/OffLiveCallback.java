/*
 * Handles the reply to a request that takes a live stream offline and reports the outcome to the
 * LiveRoomEngine's offlineListener.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下线结果，报给offlineListener
 */
final class OffLiveCallback extends Handler {
	final LiveRoomEngine engine;

	OffLiveCallback(LiveRoomEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "offLive result=" + result);
		// The listener is read when the reply arrives, not when the request was sent. If it was
		// cleared before then, the result is dropped after logging.
		LiveRoomEngine.OfflineListener listener = engine.offlineListener;
		if (listener == null) {
			return;
		}
		if ("fail".equals(result)) {
			listener.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				listener.finish();
			} else {
				// optString gives an empty string if content is missing.
				listener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
