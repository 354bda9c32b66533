/*
 * Unbinds a phone number using an SMS code. unbundlePhone posts code, encpass and logiuid
 * asynchronously, and an UnbundlePhoneResultHandler built with this engine receives the reply. The
 * outcome is then delivered through the CallBack's unbundleSucceed, handleErrorInfo or error
 * methods.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解除手机绑定
 */
public class UnbundlePhoneEngine {
	protected static final String TAG = "UnbundlePhoneEngine";
	private String unbundleApi = "coop-mobile-unbundleMobile.php";
	/**
	 * Outcomes are delivered here through the result handler, which holds this engine.
	 */
	CallBack callBack;

	public UnbundlePhoneEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param code 短信验证码
	 */
	public void unbundlePhone(String code, String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The handler is created on the calling thread, so its callbacks run on that thread's
		// Looper.
		new NetworkService().sendAsyncRequest(new UnbundlePhoneResultHandler(this), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + unbundleApi, params);
	}

	public interface CallBack {
		void unbundleSucceed(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
