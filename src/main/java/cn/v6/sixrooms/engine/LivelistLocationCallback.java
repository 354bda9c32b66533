/*
 * Passes the local-area live list reply to LivelistLocationEngine's callback on the handler's
 * thread. The page number, returned as requestCode, goes to onLivelistSuccess with the mapped
 * LivelistLocationBean so the caller knows which page arrived. "fail" gives NET_CONNECT_ERROE, and
 * a non-OK flag goes to handleErrorInfo with the raw content. Any exception while parsing or
 * mapping gives JSON_PARSE_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.LivelistLocationBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

/**
 * 同城直播列表结果：content为{roomList, provinceNumAry}，请求码即页码
 */
final class LivelistLocationCallback extends Handler {
	final LivelistLocationEngine engine;

	LivelistLocationCallback(LivelistLocationEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		// getString returns null when the message carries no requestCode, and that null is passed
		// on to onLivelistSuccess unchanged.
		String p = msg.getData().getString("requestCode");
		LogUtils.i(LivelistLocationEngine.TAG, "livelistlocation p=" + p + " result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				String content = json.getJSONObject("content").toString();
				LivelistLocationBean bean = JsonParseUtils.json2Obj(content, LivelistLocationBean.class);
				engine.callback.onLivelistSuccess(bean, p);
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
