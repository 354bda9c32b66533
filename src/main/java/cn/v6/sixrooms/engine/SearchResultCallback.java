/*
 * Handles the reply to a search request for a SearchEngine. A reply of "fail" becomes
 * NET_CONNECT_ERROE. Flag "001" turns content into a SearchResult for result. Any other flag goes
 * to handleErrorInfo. Parse failures become JSON_PARSE_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.pojo.SearchResult;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

/**
 * 搜索主播结果：content为{page, itemTotal, total_page_number, data:[{uid, username, rid, picuser, wealthrank, isLive}]}
 */
final class SearchResultCallback extends Handler {
	/**
	 * Both tag and callBack are read from the engine when each message arrives, not when this
	 * handler is built.
	 */
	final SearchEngine engine;

	SearchResultCallback(SearchEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(engine.tag, "search result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			// Only "001" is treated as success, and content must then be a JSON object, otherwise
			// the parse-error branch runs.
			if ("001".equals(flag)) {
				String content = json.getJSONObject("content").toString();
				engine.callBack.result(JsonParseUtils.json2Obj(content, SearchResult.class));
			} else {
				// When content is absent, optString passes "" as the message.
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (Exception e) {
			// An exception thrown by the callback itself also ends up here.
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
