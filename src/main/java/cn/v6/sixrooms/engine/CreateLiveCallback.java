/*
 * Records the stream name, video type and cover from a successful createLive reply on the engine,
 * then calls liveInitListener.start with them.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播：成功时content含streamname、videotype与封面pic，记入引擎后通知开始推流
 */
final class CreateLiveCallback extends LiveInitStepCallback {
	final String uploadip;
	final boolean livepic;

	CreateLiveCallback(LiveRoomEngine engine, String uploadip, boolean livepic) {
		super(engine, "createLive uploadip=" + uploadip);
		this.uploadip = uploadip;
		this.livepic = livepic;
	}

	@Override
	void onSuccess(JSONObject json) throws JSONException {
		JSONObject content = json.getJSONObject("content");
		// A missing content or streamname throws here, before any engine field is written or start
		// is called. An absent videotype or pic becomes "".
		engine.streamName = content.getString("streamname");
		engine.videoType = content.optString("videotype");
		engine.coverUrl = content.optString("pic");
		engine.liveInitListener.start(uploadip, engine.videoType, engine.streamName, livepic);
	}
}
