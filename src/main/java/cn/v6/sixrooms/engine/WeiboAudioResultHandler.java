/*
 * Extracts an audio URL from the reply's content object for the callback on flag "001". Otherwise
 * it passes the content's "msg" to handleErrorInfo. "fail" and malformed JSON map to the network
 * and parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

final class WeiboAudioResultHandler extends Handler {
	final WeiboAudioEngine engine;

	WeiboAudioResultHandler(WeiboAudioEngine engine) {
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
				// content is read as an object before the flag check, so even an error reply must
				// carry an object with "msg" or it becomes a parse error.
				JSONObject objContent = json.getJSONObject("content");
				if ("001".equals(flag)) {
					String url = objContent.getString("url");
					try {
						// Any failure reading or parsing toptime is swallowed here, so it never
						// blocks delivery of the URL.
						Integer.valueOf(objContent.getString("toptime")).intValue();
					} catch (Exception e) {
					}
					this.engine.callBack.result(url);
				} else {
					String msgStr = objContent.getString("msg");
					this.engine.callBack.handleErrorInfo(flag, msgStr);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
			// This return keeps a parsed or failed non-"fail" reply from falling through to the
			// network error below.
			return;
		}
		this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
	}
}
