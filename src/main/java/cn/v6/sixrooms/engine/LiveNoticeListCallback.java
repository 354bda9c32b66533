/*
 * Handles the reply to LiveNoticeListEngine's subscription list request on the handler's thread
 * and reports to engine.callback. "fail" gives NET_CONNECT_ERROE, flag "001" maps content to a
 * LiveNoticeUsersBean, and any other flag passes flag and raw content to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.LiveNoticeUsersBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅主播列表结果：content为{p, allcount, list}
 */
final class LiveNoticeListCallback extends Handler {
	final LiveNoticeListEngine engine;

	LiveNoticeListCallback(LiveNoticeListEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(LiveNoticeListEngine.TAG, "usersubscribe result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		// Exception rather than JSONException is caught, so a failure while mapping the bean also
		// ends as JSON_PARSE_ERROE.
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				String content = json.getJSONObject("content").toString();
				engine.callback.result(JsonParseUtils.json2Obj(content, LiveNoticeUsersBean.class));
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
