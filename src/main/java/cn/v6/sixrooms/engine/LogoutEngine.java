/*
 * Sends a logout request carrying only encpass, through a new NetworkService. The reply goes to a
 * LogoutCallback that holds this engine and can read its package-visible callback field.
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
 * 类描述：注销引擎
 */
public class LogoutEngine {
	protected static final String TAG = "LogoutEngine";
	/**
	 * Placed into the URL by getPadapiUrl, not sent as a parameter.
	 */
	private String logoutApi = "coop-mobile-logout.php";
	CallBack callback;
	
	public LogoutEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * 发送注销请求
	 */
	public void sendUserLogout(String encpass) {
		// Unlike the other engines, the padapi value goes into the URL via getPadapiUrl instead of
		// the parameter list.
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,logoutApi);
		NetworkService networkService = new NetworkService();
		LogoutCallback logoutHandler = new LogoutCallback(LogoutEngine.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass",encpass));
		// The parameter list holds just encpass.
		networkService.sendAsyncRequest(logoutHandler, url, params);
	}

	
	/**
	 * 说明：注销返回的回调接口
	 */
	public interface CallBack{
		
		void result(String rel,String msg);

		void handleErrorInfo(String rel,String msg);
		
		void error(int code);
	}
	
}
