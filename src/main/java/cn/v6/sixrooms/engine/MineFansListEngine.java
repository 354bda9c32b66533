/*
 * Fetches one page of the user's fans and hands it to a CallBack as a MineFansesBean. getFansUsers
 * sends the login fields, the page number and the fan type through a new NetworkService.
 * FansHandler then maps the reply to result, handleErrorInfo or error on the thread that made the
 * request.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.bean.MineFansesBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我的粉丝列表（分页）
 */
@SuppressLint("HandlerLeak")
public class MineFansListEngine {
	protected static final String TAG = "MineFansListEngine";
	private String fansApi = "coop-mobile-myfans.php";
	CallBack callBack;

	public MineFansListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param type 粉丝类型，如 angel(守护)
	 */
	public void getFansUsers(String encpass, String logiuid, int page, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The int page is sent as its decimal string under the key p, so page 2 becomes "2".
		params.add(new BasicNameValuePair("p", String.valueOf(page)));
		params.add(new BasicNameValuePair("type", type));
		new NetworkService().sendAsyncRequest(new FansHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ fansApi, params);
	}

	/**
	 * content为{p, totalpage, info:[MineFansBean]}
	 */
	static final class FansHandler extends Handler {
		final MineFansListEngine engine;

		FansHandler(MineFansListEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "fans result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					// The content object is serialized back to text so JsonParseUtils can parse it
					// into the bean.
					String content = json.getJSONObject("content").toString();
					MineFansesBean bean = JsonParseUtils.json2Obj(content, MineFansesBean.class);
					// A reply without info still yields an empty list, so callers can iterate
					// getInfo() without a null check.
					if (bean.getInfo() == null) {
						bean.setInfo(new ArrayList<MineFansBean>());
					}
					engine.callBack.result(bean);
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void result(MineFansesBean result);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
