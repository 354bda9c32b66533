/*
 * Places a recharge order and reports the server's flag together with an OrderBean. makeOrder
 * posts the gateway, money and login fields through a new NetworkService, and MakeOrderHandler
 * parses the reply on the thread that called makeOrder. The handler does not judge the flag: any
 * reply that parses goes to handleResult, and the caller decides what the flag means.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值下单
 */
@SuppressLint("HandlerLeak")
public class MakeOrderEngine {
	protected static final String TAG = "MakeOrderEngine";
	private String makeOrderApi = "coop-mobile-makeorder.php";
	CallBack callBack;

	public MakeOrderEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param gateway 支付方式，如 alipay、bankline、yeepay
	 * @param money 充值金额(元)
	 */
	public void makeOrder(String gateway, String money, String encpass, String logiuid) {
		// money is passed on as given, with no format check.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("gateway", gateway));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new MakeOrderHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ makeOrderApi, params);
	}

	/**
	 * flag "1" 下单成功，content为{orderid}；"-4"、"-7" 下单失败
	 */
	static final class MakeOrderHandler extends Handler {
		final MakeOrderEngine engine;

		MakeOrderHandler(MakeOrderEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "makeorder result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// Only a missing flag or a reply that is not JSON makes parsing fail and reach
				// JSON_PARSE_ERROE.
				String flag = json.getString("flag");
				// A bean is built for every flag, so callers get a non-null OrderBean even with a
				// failure flag.
				OrderBean bean = new OrderBean();
				// optJSONObject yields null when content is absent or is not an object, which
				// leaves orderid unset. If content is an object without orderid, optString gives
				// an empty string.
				JSONObject content = json.optJSONObject("content");
				if (content != null) {
					bean.setOrderid(content.optString("orderid"));
				}
				engine.callBack.handleResult(flag, bean);
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void handleResult(String flag, OrderBean orderBean);

		void error(int errCode);
	}
}
