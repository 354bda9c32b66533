package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.OrderStatusBean;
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
 * 查询充值卡支付状态（轮询）
 */
@SuppressLint("HandlerLeak")
public class YeepayCardStatusEngine {
	protected static final String TAG = "YeepayCardStatusEngine";
	private String cardStatusApi = "coop-mobile-yeepaycardstatus.php";
	CallBack callBack;

	public YeepayCardStatusEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void payCardStatus(String cardNumber, String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cardno", cardNumber));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new CardStatusHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ cardStatusApi, params);
	}

	/**
	 * flag "1" 成功，"-1" 处理中，"-7" 失败，其他flag时content为提示文字
	 */
	static final class CardStatusHandler extends Handler {
		final YeepayCardStatusEngine engine;

		CardStatusHandler(YeepayCardStatusEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "card status result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				OrderStatusBean bean = new OrderStatusBean();
				bean.setFlag(json.getString("flag"));
				bean.setContent(json.optString("content"));
				bean.setKey(json.optString("key"));
				engine.callBack.handleResult(bean);
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void handleResult(OrderStatusBean orderStatusBean);

		void error(int errCode);
	}
}
