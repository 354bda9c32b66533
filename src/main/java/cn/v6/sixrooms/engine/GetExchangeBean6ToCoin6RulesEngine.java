/*
 * Loads the rules for exchanging six-beans into six-coins. getRules posts encpass and logiuid and
 * hands this engine to ExchangeRulesHandler, which reports through the stored CallBack. The
 * listener gets success with an ExchangeRulesBean, handleErrorInfo with the server's flag and
 * content, or error with a code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 六豆兑换六币的规则，成功时content映射为ExchangeRulesBean
 */
public class GetExchangeBean6ToCoin6RulesEngine {
	CallBack callback;

	public GetExchangeBean6ToCoin6RulesEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getRules(String encpass, String logiuid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getExchangeRules.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new ExchangeRulesHandler(this), url, params);
	}

	public interface CallBack {
		void success(ExchangeRulesBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
