package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查直播状态，可以直播时接着创建直播
 */
final class CheckLiveCallback extends Handler {
	final LiveRoomEngine engine;
	final String uploadip;
	final String encpass;
	final String logiuid;
	final boolean livepic;
	final String signature;

	CheckLiveCallback(LiveRoomEngine engine, String uploadip, String encpass, String logiuid, boolean livepic,
			String signature) {
		this.engine = engine;
		this.uploadip = uploadip;
		this.encpass = encpass;
		this.logiuid = logiuid;
		this.livepic = livepic;
		this.signature = signature;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "checkLive result=" + result);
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
				engine.createLive(uploadip, encpass, logiuid, livepic, signature);
			} else {
				engine.liveInitListener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.liveInitListener.error(1007);
		}
	}
}
