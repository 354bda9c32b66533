/*
 * Handles the reply to setting a live state for a LiveRoomEngine. Success is only logged. "fail",
 * any flag other than "001" and malformed JSON are reported to the engine's liveInitListener, if
 * there is one.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上线状态设置结果；成功时只记录，失败报给liveInitListener
 */
final class SetLiveStateCallback extends Handler {
	final LiveRoomEngine engine;

	SetLiveStateCallback(LiveRoomEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "setLiveState result=" + result);
		// The listener is read once for each message and may be null, so every report below checks
		// it first.
		LiveRoomEngine.ILiveInitListener listener = engine.liveInitListener;
		if ("fail".equals(result)) {
			if (listener != null) {
				listener.error(CommonInts.NET_CONNECT_ERROE);
			}
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			// A "001" flag produces no callback at all.
			if (!"001".equals(flag) && listener != null) {
				listener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}
}
