/*
 * One step in starting a live broadcast: when the live check succeeds, it calls engine.createLive
 * with the values it was constructed with.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONObject;

/**
 * 检查直播状态，可以直播时接着创建直播
 */
final class CheckLiveCallback extends LiveInitStepCallback {
	/**
	 * onSuccess ignores the reply, so everything createLive needs comes from these fields.
	 */
	final String uploadip;
	final String encpass;
	final String logiuid;
	final boolean livepic;
	final String signature;

	CheckLiveCallback(LiveRoomEngine engine, String uploadip, String encpass, String logiuid, boolean livepic,
			String signature) {
		super(engine, "checkLive");
		this.uploadip = uploadip;
		this.encpass = encpass;
		this.logiuid = logiuid;
		this.livepic = livepic;
		this.signature = signature;
	}

	@Override
	void onSuccess(JSONObject json) {
		engine.createLive(uploadip, encpass, logiuid, livepic, signature);
	}
}
