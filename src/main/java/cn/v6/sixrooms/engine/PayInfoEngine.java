/*
 * Fetches a user's available recharge methods and amount options from coop-mobile-payinfo and maps
 * the reply onto a WrapPaySelect. getPayInfo sends encpass and logiuid. PayInfoHandler, which
 * holds the engine, converts the content object with JsonParseUtils and passes the result,
 * together with the reply's msg text, to handleResult.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WrapPaySelect;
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
 * 充值方式及金额选项
 */
@SuppressLint("HandlerLeak")
public class PayInfoEngine {
	protected static final String TAG = "PayInfoEngine";
	private String payInfoApi = "coop-mobile-payinfo.php";
	CallBack callBack;

	public PayInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getPayInfo(String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new PayInfoHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ payInfoApi, params);
	}

	/**
	 * flag为"001"时content为{alipayless, bankline, yeepayszx, yeepayunicom}，msg为充值说明
	 */
	static final class PayInfoHandler extends Handler {
		final PayInfoEngine engine;

		PayInfoHandler(PayInfoEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "payinfo result=" + result);
			// A "fail" result is reported as a connection error without any parsing.
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// Any flag other than "001" is reported only as SERVICE_ERROR, and the server's
				// flag and content are not passed on.
				if ("001".equals(json.getString("flag"))) {
					String content = json.getJSONObject("content").toString();
					// msg is optional and arrives as an empty string when the reply has none.
					engine.callBack.handleResult(JsonParseUtils.json2Obj(content, WrapPaySelect.class),
							json.optString("msg"));
				} else {
					engine.callBack.error(CommonInts.SERVICE_ERROR);
				}
			} catch (Exception e) {
				// Because this catches Exception, not only JSONException, an exception thrown by
				// json2Obj also ends in JSON_PARSE_ERROE.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		/**
		 * @param msg 充值说明文字
		 */
		void handleResult(WrapPaySelect wrapPaySelect, String msg);

		void error(int errCode);
	}
}
