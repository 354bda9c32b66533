/*
 * Handles the finals-list reply and reports through the callback of the engine it was built with.
 * "fail" becomes a network error, flag "001" maps the whole reply text to a bean, other flags go
 * to handleErrorInfo, and malformed JSON becomes a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战决赛选手：成功时整个答复(flag与content数组)映射为ChangzhanFinalUsersBean
 */
final class ChangzhanFinalUsersHandler extends Handler {
	final ChangzhanFinalUsersEngine engine;

	ChangzhanFinalUsersHandler(ChangzhanFinalUsersEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(ChangzhanFinalUsersEngine.TAG, "finalUsers result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				// The array is not kept. The call only checks that content is a JSON array; if it
				// is not, JSONException is thrown before mapping and a parse error is reported.
				json.getJSONArray("content");
				engine.callback.result(JsonParseUtils.json2Obj(result, ChangzhanFinalUsersBean.class));
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
