/*
 * Resets a password with a code received by SMS. resetPwd posts uid, code and password
 * asynchronously, and a ResetPwdHandler built with this engine receives the reply. The outcome is
 * then delivered through the CallBack's result, handleErrorInfo or error methods.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过短信验证码重设密码
 */
public class ResetPwdEngine {
	protected static final String TAG = "ResetPwdEngine";
	private String resetPwdApi = "passport-resetPwd.php";
	/**
	 * This is the reply target used through the ResetPwdHandler, which receives this engine.
	 */
	CallBack callback;

	public ResetPwdEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param uid 获取验证码时返回的用户id
	 * @param code 短信验证码
	 * @param password 新密码
	 */
	public void resetPwd(String uid, String code, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));
		// The handler is created on the calling thread, so its Looper decides which thread the
		// callbacks run on.
		new NetworkService().sendAsyncRequest(new ResetPwdHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ resetPwdApi, params);
	}

	public interface CallBack {
		/**
		 * 应答形如 ["1","ok"]，flag为"1"时成功
		 */
		void result(String flag);

		void handleErrorInfo(String flag, String msg);

		void error(int errCode);
	}
}
