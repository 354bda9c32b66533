/*
 * Loads the user's props from coop-mobile-myprop. getPropList posts encpass and logiuid.
 * PropListHandler converts each element of the content array into a PropBean with JsonParseUtils,
 * in array order, and hands the list to result. Other flags go to handleErrorInfo and failures go
 * to error.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的道具(座驾)列表
 */
@SuppressLint("HandlerLeak")
public class PropListEngine {
	protected static final String TAG = "PropListEngine";
	private String propListApi = "coop-mobile-myprop.php";
	CallBack callBack;

	public PropListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getPropList(String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new PropListHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ propListApi, params);
	}

	/**
	 * content为PropBean数组
	 */
	static final class PropListHandler extends Handler {
		final PropListEngine engine;

		PropListHandler(PropListEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "prop list result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					List<PropBean> list = new ArrayList<PropBean>();
					// content is read as an array here. If it is missing or not an array,
					// optJSONArray returns null and result receives an empty list, not an error.
					JSONArray array = json.optJSONArray("content");
					for (int i = 0; array != null && i < array.length(); i++) {
						list.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), PropBean.class));
					}
					engine.callBack.result(list);
				} else {
					// For error replies content is read as a string, so content that is not a
					// string is passed on as its text form.
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				// Because this catches Exception, a failure in json2Obj for any single element
				// drops the whole list and is reported as JSON_PARSE_ERROE.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void result(List<PropBean> propList);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
