package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播：成功时content含streamname、videotype与封面pic，记入引擎后通知开始推流
 */
final class CreateLiveCallback extends Handler {
	final LiveRoomEngine engine;
	final String uploadip;
	final boolean livepic;

	CreateLiveCallback(LiveRoomEngine engine, String uploadip, boolean livepic) {
		this.engine = engine;
		this.uploadip = uploadip;
		this.livepic = livepic;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "createLive uploadip=" + uploadip + " result=" + result);
		if (engine.liveInitListener == null) {
			return;
		}
		if ("fail".equals(result)) {
			engine.liveInitListener.error(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				engine.streamName = content.getString("streamname");
				engine.videoType = content.optString("videotype");
				engine.coverUrl = content.optString("pic");
				engine.liveInitListener.start(engine.streamName, engine.videoType, engine.coverUrl, livepic);
			} else {
				engine.liveInitListener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.liveInitListener.error(1007);
		}
	}
}
