/*
 * Posts a crash or exception report (name, tag and text) to the crash-log endpoint and passes the
 * reply to CrashErrorHandler together with this engine.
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
 * 上报崩溃与异常信息
 */
public class CrashErrorInfoEngine {
	/**
	 * Package-private, so code in this package that holds the engine can reach it; neither send
	 * method calls it.
	 */
	CallBack callback;

	public CrashErrorInfoEngine(CallBack callback) {
		this.callback = callback;
	}

	public void sendCrashErroInfo(String name, String tag, String errorInfo) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-crashLog.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("tag", tag));
		params.add(new BasicNameValuePair("content", errorInfo));
		new NetworkService().sendAsyncRequest(new CrashErrorHandler(this), url, params);
	}

	/**
	 * Shorthand that sends with name "crash" and tag "exception", so both overloads use the same
	 * endpoint and parameter names.
	 */
	public void sendCrashErroInfo(String errorInfo) {
		sendCrashErroInfo("crash", "exception", errorInfo);
	}

	public interface CallBack {
		void result(boolean success);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
