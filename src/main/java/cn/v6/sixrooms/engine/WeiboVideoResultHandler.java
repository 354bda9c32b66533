/*
 * Extracts the "mp4" URL from the reply's content object for the callback on flag "001". Otherwise
 * it hands the whole content object, as JSON text, to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

final class WeiboVideoResultHandler extends Handler {
	final WeiboVideoEngine engine;

	WeiboVideoResultHandler(WeiboVideoEngine engine) {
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
				JSONObject objContent = json.getJSONObject("content");
				if ("001".equals(flag)) {
					String url = objContent.getString("mp4");
					this.engine.callBack.result(url);
				} else {
					this.engine.callBack.handleErrorInfo(flag, objContent.toString());
				}
			} catch (Exception e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
