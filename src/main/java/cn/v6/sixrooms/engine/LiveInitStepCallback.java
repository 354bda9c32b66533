package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of LiveRoomEngine's start of a live show (stream address, live check, creation):
 * flag "001" goes on with onSuccess, any other flag and failures go to the engine's
 * liveInitListener (nothing happens without one).
 */
abstract class LiveInitStepCallback extends Handler {
	final LiveRoomEngine engine;
	private final String step;

	/**
	 * @param step what the log line starts with
	 */
	LiveInitStepCallback(LiveRoomEngine engine, String step) {
		this.engine = engine;
		this.step = step;
	}

	/** flag "001": the next step */
	abstract void onSuccess(JSONObject json) throws JSONException;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, step + " result=" + result);
		if (engine.liveInitListener == null) {
			return;
		}
		if ("fail".equals(result)) {
			engine.liveInitListener.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				onSuccess(json);
			} else {
				engine.liveInitListener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.liveInitListener.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
