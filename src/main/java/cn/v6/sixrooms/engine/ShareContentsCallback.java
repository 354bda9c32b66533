/*
 * Handles the reply that carries share text for a ShareContentsEngine. "fail" becomes
 * NET_CONNECT_ERROE. Flag "001" parses content into a ShareContentsBean for result. Other flags go
 * to handleErrorInfo. Parse failures become JSON_PARSE_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ShareContentsBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

/**
 * 分享文案结果：content为ShareContentsBean
 */
final class ShareContentsCallback extends Handler {
	/**
	 * callBack is read from the engine when each message arrives, and it is used without a null
	 * check.
	 */
	final ShareContentsEngine engine;

	ShareContentsCallback(ShareContentsEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(ShareContentsEngine.TAG, "shareContents result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				// getJSONObject throws if content is not an object, which sends a success flag
				// with bad content to the parse-error branch.
				String content = json.getJSONObject("content").toString();
				engine.callBack.result(JsonParseUtils.json2Obj(content, ShareContentsBean.class));
			} else {
				// When content is absent, optString passes "".
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
