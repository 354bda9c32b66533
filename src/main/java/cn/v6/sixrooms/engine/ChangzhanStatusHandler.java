/*
 * Handles the status reply for the engine it was built with and reports through engine.callback.
 * "fail" becomes a network error, flag "001" becomes a bean, other flags go to handleErrorInfo,
 * and malformed JSON becomes a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战赛程状态：成功时content对象(schedule, honor)映射为ChangzhanStatusBean
 */
final class ChangzhanStatusHandler extends Handler {
	final ChangzhanStatusEngine engine;

	ChangzhanStatusHandler(ChangzhanStatusEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(ChangzhanStatusEngine.TAG, "status result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				// Only the content object is mapped, so the flag is not in the bean's source text
				// and is set on the bean afterwards. A missing or non-object content throws and is
				// reported as a parse error.
				ChangzhanStatusBean bean = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), ChangzhanStatusBean.class);
				bean.setFlag(flag);
				engine.callback.result(bean);
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
