/*
 * Handles one step of a LiveRoomEngine start sequence. On success it reads the push address
 * content.uploadip and passes it to CheckLive, along with the uid, encpass, logiuid, livepic and
 * signature captured when this step was created.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得推流地址(content.uploadip)后检查直播状态
 */
final class StreamIpCallback extends LiveInitStepCallback {
	final String uid;
	final String encpass;
	final String logiuid;
	final boolean livepic;
	final String signature;

	StreamIpCallback(LiveRoomEngine engine, String uid, String encpass, String logiuid, boolean livepic,
			String signature) {
		// The step name "getStreamIp" is passed to the base class.
		super(engine, "getStreamIp");
		this.uid = uid;
		this.encpass = encpass;
		this.logiuid = logiuid;
		this.livepic = livepic;
		this.signature = signature;
	}

	@Override
	void onSuccess(JSONObject json) throws JSONException {
		// If content or uploadip is missing, getString throws JSONException out of onSuccess, and
		// CheckLive is not called.
		String uploadip = json.getJSONObject("content").getString("uploadip");
		engine.CheckLive(uploadip, uid, encpass, logiuid, livepic, signature);
	}
}
