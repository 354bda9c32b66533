/*
 * Sends one status query for a recharge order to coop-mobile-orderstatus, posting the order id and
 * the user's encpass and logiuid as form parameters. Its reply goes to an OrderStatusHandler built
 * around this engine, and the engine's only mutable state is the CallBack. Each orderStatus call
 * sends exactly one request, so polling means calling it again.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询充值订单状态（轮询）
 */
public class OrderStatusEngine {
	protected static final String TAG = "OrderStatusEngine";
	private String orderStatusApi = "coop-mobile-orderstatus.php";
	/**
	 * Package-private and set once in the constructor, so classes in this package that hold the
	 * engine can read it.
	 */
	CallBack callBack;

	public OrderStatusEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void orderStatus(String orderId, String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderid", orderId));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The endpoint is chosen by appending ?padapi= and the api name to the shared index URL.
		// The handler receives this engine, not the callback.
		new NetworkService().sendAsyncRequest(new OrderStatusHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ orderStatusApi, params);
	}

	public interface CallBack {
		/**
		 * flag "1" 成功，"-1" 处理中，"-4" 失败
		 */
		void handleResult(OrderStatusBean orderStatusBean);

		void error(int errCode);
	}
}
