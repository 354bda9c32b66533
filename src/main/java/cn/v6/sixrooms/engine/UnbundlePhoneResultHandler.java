/*
 * Handles a phone-unbinding reply. Flag "001" reports success with the server's content text, and
 * any other flag passes flag and content to handleErrorInfo. A "fail" reply is a network error and
 * malformed JSON a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbundlePhoneResultHandler extends Handler {
	final UnbundlePhoneEngine engine;

	UnbundlePhoneResultHandler(UnbundlePhoneEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(UnbundlePhoneEngine.TAG, "result_unbundlePhone==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// Both keys are read before the flag is checked, so a reply missing "content" is a
				// parse error even when the flag is "001".
				String flag = json.getString("flag");
				String content = json.getString("content");
				if ("001".equals(flag)) {
					this.engine.callBack.unbundleSucceed(content);
				} else {
					this.engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
