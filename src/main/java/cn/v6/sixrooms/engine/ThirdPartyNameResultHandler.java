/*
 * Turns a reply holding a JSON array into a list of strings for the engine's callback. "fail" is
 * reported as a network error and unparseable text as a JSON parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import cn.v6.sixrooms.constants.CommonInts;

final class ThirdPartyNameResultHandler extends Handler {
	final ThirdPartyNameEngine engine;

	ThirdPartyNameResultHandler(ThirdPartyNameEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message message) {
		String result = message.getData().getString("result");
		// equals is called on the bundle value directly, so the message must carry a non-null
		// "result" string.
		if (result.equals("fail")) {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				List<String> list = new ArrayList<String>();
				// Each element goes through getString, so numbers arrive as their text form; an
				// empty array yields an empty list.
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(jsonArray.getString(i));
				}
				this.engine.callBack.result(list);
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		}
		super.handleMessage(message);
	}
}
