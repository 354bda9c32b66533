/*
 * Passes MBlogPicBigEngine's big-picture reply to its callback. "fail" gives NET_CONNECT_ERROE,
 * flag "001" passes content's url string to resultInfo, and other flags go to handleErrorInfo with
 * the raw content.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瀑布流大图结果：content中的url为大图地址
 */
final class MBlogPicCallback extends Handler {
	final MBlogPicBigEngine engine;

	MBlogPicCallback(MBlogPicBigEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(MBlogPicBigEngine.TAG, "big pic result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				// A missing url, or a content that is not an object, throws JSONException and
				// reports JSON_PARSE_ERROE instead of passing a null address.
				engine.callback.resultInfo(content.getString("url"));
			} else {
				engine.callback.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
