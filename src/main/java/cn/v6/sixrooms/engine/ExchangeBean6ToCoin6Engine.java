/*
 * Sends a bean-to-coin exchange with credentials, amount and code, and passes the reply to
 * ExchangeBean6ToCoin6Handler together with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 六豆兑换六币，成功时content为服务器的提示文字
 */
public class ExchangeBean6ToCoin6Engine {
	protected static final String TAG = ExchangeBean6ToCoin6Engine.class.getSimpleName();
	/**
	 * Package-private, so code in this package that holds the engine can reach it; exchange itself
	 * never calls it.
	 */
	CallBack callback;

	public ExchangeBean6ToCoin6Engine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * num and code are strings forwarded as given. Nothing here checks the amount's format or
	 * range, so callers must do that before calling.
	 */
	public void exchange(String encpass, String logiuid, String num, String code) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-exchangeBean6ToCoin6.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("num", num));
		params.add(new BasicNameValuePair("code", code));
		new NetworkService().sendAsyncRequest(new ExchangeBean6ToCoin6Handler(this), url, params);
	}

	public interface CallBack {
		void result(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
