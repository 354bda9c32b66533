/*
 * Fetches a single microblog entry and delivers it either as a new item or as an update, chosen by
 * the type given at construction. Empty "[]" content is delivered as a null item and a non-"001"
 * flag goes to handleErrorInfo. "fail" or malformed JSON become error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeiBoListItemResultHandler extends Handler {
	final WeiBoEngine engine;
	final int type;

	WeiBoListItemResultHandler(WeiBoEngine engine, int type) {
		this.engine = engine;
		this.type = type;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(WeiBoEngine.TAG, "result_WeiBoEngine_single==" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					String content1 = json.getString("content");
					// The content is compared as text: only exactly "[]" takes the null-item
					// branch, and any other text is parsed as an object.
					if (content1.equals("[]")) {
						// type 0 adds a new item, anything else updates an existing one
						if (type == 0) {
							engine.callBack.addSingleItem(null);
						} else {
							engine.callBack.updateSingleItem(null);
						}
					} else {
						// The expected shape is {"content":{"content":[item,...]}}. Only the first
						// element is parsed, and an empty inner array makes getJSONObject(0) throw
						// a JSONException.
						JSONObject objContent = json.getJSONObject("content");
						JSONArray arrayContent = objContent.getJSONArray("content");
						JSONObject objContent2 = arrayContent.getJSONObject(0);
						WeiBoListMsgBean weiBoListMsgBean=WeiBoEngine.parseListItem(objContent2);
						if (type == 0) {
							engine.callBack.addSingleItem(weiBoListMsgBean);
						} else {
							engine.callBack.updateSingleItem(weiBoListMsgBean);
						}
					}
				} else {
					String content = json.getString("content");
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
