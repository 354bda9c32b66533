/*
 * Extracts a visitor id from the reply and hands it to the callback's success(). A "fail" reply,
 * another flag or unparseable JSON all collapse into failed() with no detail.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VisitorIdResultHandler extends Handler {
	final VisitorIdEngine engine;

	VisitorIdResultHandler(VisitorIdEngine engine) {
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
				if ("001".equals(flag)) {
					// The id is the "content" value read as a string, so a numeric id arrives as
					// its text.
					String id = json.getString("content");
					LogUtils.i("VisitorIdEngine", "visitorid:" + id);
					this.engine.callBack.success(id);
				} else {
					this.engine.callBack.failed();
				}
			} catch (JSONException e) {
				this.engine.callBack.failed();
				e.printStackTrace();
			}
		} else {
			this.engine.callBack.failed();
		}
	}
}
