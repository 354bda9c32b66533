/*
 * Handles a cover upload reply for the engine's uploadListener. On flag "001" it stores the
 * content in engine.coverUrl and then calls uploadSuccess; otherwise it calls uploadFail or error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播封面上传结果，报给uploadListener；成功时content为封面地址
 */
final class CoverUploadCallback extends Handler {
	final LiveRoomEngine engine;

	CoverUploadCallback(LiveRoomEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveRoomEngine.TAG, "coverUpload result=" + result);
		// The listener is read once. When it is null, the reply is dropped, including a "fail",
		// and coverUrl is left unchanged.
		LiveRoomEngine.UploadListener listener = engine.uploadListener;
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
			String content = json.optString("content");
			if ("001".equals(flag)) {
				// Set before uploadSuccess so the listener can already read the new address.
				// CreateLiveCallback later overwrites this field with the pic value from
				// createLive.
				engine.coverUrl = content;
				listener.uploadSuccess();
			} else {
				listener.uploadFail(flag, content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
