/*
 * Reads the stake status map from content.dhxy via StatusEngine.parseStakesStatus and reports it
 * to the listener. A null map, a "fail" reply or malformed JSON call onFailed().
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class XiyouGameStakesResultHandler extends Handler {
	final StatusEngine engine;
	/**
	 * Used without a null check on every reported path, so it must be non-null.
	 */
	final StatusEngine.OnXiyouGameStakesStatusListner listener;

	XiyouGameStakesResultHandler(StatusEngine engine, StatusEngine.OnXiyouGameStakesStatusListner onXiyouGameStakesStatusListner) {
		this.engine = engine;
		this.listener = onXiyouGameStakesStatusListner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i("StatusEngine", "XiyouGameStakesStatus" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if ("001".equals(json.getString("flag"))) {
					HashMap lhm = StatusEngine.parseStakesStatus(json
							.getJSONObject("content").getJSONObject("dhxy"));
					if (lhm != null) {
						this.listener.onSuccess(lhm);
					} else {
						this.listener.onFailed();
					}
				}
				// This return means a parsed reply with a flag other than "001" triggers no
				// listener call; only "fail" and JSON errors reach onFailed() below.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.listener.onFailed();
	}
}
