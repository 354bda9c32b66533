/*
 * Sends a coin-to-game-gold exchange with credentials, the gid and sid values, an amount and a
 * code. The reply goes to ExchangeCoin6ToGoldHandler together with this engine.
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
 * 六币兑换游戏金币，成功时content为服务器的提示文字
 */
public class ExchangeCoin6ToGoldEngine {
	protected static final String TAG = ExchangeCoin6ToGoldEngine.class.getSimpleName();
	/**
	 * Package-private, so code in this package that holds the engine can reach it; sendRequest
	 * itself never calls it.
	 */
	CallBack callback;

	public ExchangeCoin6ToGoldEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param num 兑换的游戏币数量
	 */
	public void sendRequest(String encpass, String logiuid, String gid, String sid, String num, String code) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-exchangeCoin6ToGold.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("gid", gid));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("num", num));
		params.add(new BasicNameValuePair("code", code));
		new NetworkService().sendAsyncRequest(new ExchangeCoin6ToGoldHandler(this), url, params);
	}

	public interface CallBack {
		void result(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
