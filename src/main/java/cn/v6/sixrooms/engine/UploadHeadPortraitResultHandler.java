/*
 * Handles a head-portrait upload reply. The server's content text goes to resultInfo on flag "001"
 * and to errorString with the flag otherwise. "fail" and bad JSON map to the network and parse
 * error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadHeadPortraitResultHandler extends Handler {
	final UploadHeadPortraitEngine engine;

	UploadHeadPortraitResultHandler(UploadHeadPortraitEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// content is required on both paths, so its absence is a parse error whatever the
				// flag.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					this.engine.callBack.resultInfo(content);
				} else {
					this.engine.callBack.errorString(flag, content);
				}
				// The content is logged only after the chosen callback has returned.
				LogUtils.i(UploadHeadPortraitEngine.TAG, "content= " + content);
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
