/*
 * Receives a network reply on the handler's thread, reads the "result" string from the message's
 * data bundle, and turns it into a ShowSingVoteInfo for the callback. The literal "fail" marks a
 * network failure. The engine reference is stored but not read here.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

final class ShowSingVoteResultHandler extends Handler {
	final ShowSingVoteEngine engine;
	final ShowSingVoteEngine.CallBack callBack;

	ShowSingVoteResultHandler(ShowSingVoteEngine engine, ShowSingVoteEngine.CallBack callBack) {
		this.engine = engine;
		this.callBack = callBack;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		// A "fail" reply goes to error() with the network error code. Any other reply must be a
		// JSON object with both "flag" and "content", whatever the flag value.
		if (!"fail".equals(result)) {
			ShowSingVoteEngine.ShowSingVoteInfo showSingVoteInfo = new ShowSingVoteEngine.ShowSingVoteInfo();
			try {
				JSONObject json = new JSONObject(result);
				showSingVoteInfo.flag = json.getString("flag");
				showSingVoteInfo.content = json.getString("content");
				this.callBack.result(null, showSingVoteInfo);
			} catch (JSONException e) {
				e.printStackTrace();
				this.callBack.result(e, null);
			}
		} else {
			this.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
