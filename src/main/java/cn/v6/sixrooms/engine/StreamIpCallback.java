package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得推流地址(content.uploadip)后检查直播状态
 */
final class StreamIpCallback extends Handler {
	final LiveRoomEngine engine;
	final String uid;
	final String encpass;
	final String logiuid;
	final boolean livepic;
	final String signature;

	StreamIpCallback(LiveRoomEngine engine, String uid, String encpass, String logiuid, boolean livepic,
			String signature) {
		this.engine = engine;
		this.uid = uid;
		this.encpass = encpass;
		this.logiuid = logiuid;
		this.livepic = livepic;
		this.signature = signature;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "getStreamIp result=" + result);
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
				String uploadip = json.getJSONObject("content").getString("uploadip");
				engine.CheckLive(uploadip, uid, encpass, logiuid, livepic, signature);
			} else {
				engine.liveInitListener.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.liveInitListener.error(1007);
		}
	}
}
