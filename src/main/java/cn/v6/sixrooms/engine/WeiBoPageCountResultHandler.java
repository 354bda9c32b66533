/*
 * Reads only the total page count of the microblog list and passes it to resultSumPage. Other
 * flags go to handleErrorInfo, and "fail" or bad JSON become the network and parse error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WeiBoRootMsgBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiBoPageCountResultHandler extends Handler {
	final WeiBoEngine engine;

	WeiBoPageCountResultHandler(WeiBoEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(WeiBoEngine.TAG, "result_WeiBoEngine==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					new WeiBoRootMsgBean();
					// content must be an object here; an array such as "[]" throws and is reported
					// as a parse error.
					JSONObject objContent = json.getJSONObject("content");
					objContent.optString("p");
					// optString returns "" when pageCount is missing, so the callback can receive
					// an empty string instead of an error.
					String pageCount = objContent.optString("pageCount");
					this.engine.callBack.resultSumPage(pageCount);
				} else {
					String content = json.getString("content");
					this.engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			} catch (Exception e) {
				// Exceptions other than JSONException are only printed, leaving the callback
				// uncalled.
				e.printStackTrace();
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
