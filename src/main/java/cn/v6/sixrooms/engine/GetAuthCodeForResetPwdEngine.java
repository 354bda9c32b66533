/*
 * Requests a password-reset verification code. getVerifyCode posts only username and mobile, with
 * no login credentials, and hands this engine to GetAuthCodeForResetPwdHandler, which reports
 * through the stored CallBack. Success delivers a string map, said to hold uid and msg. Refusals
 * arrive as handleErrorInfo and failures as error.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找回密码时向绑定手机发送验证码，成功时content含uid与msg
 */
public class GetAuthCodeForResetPwdEngine {
	protected static final String TAG = GetAuthCodeForResetPwdEngine.class.getSimpleName();
	CallBack callback;

	public GetAuthCodeForResetPwdEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getVerifyCode(String username, String mobile) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getVerifyCodeForResetPwd.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("mobile", mobile));
		new NetworkService().sendAsyncRequest(new GetAuthCodeForResetPwdHandler(this), url, params);
	}

	public interface CallBack {
		void verifyCodeSucceed(Map<String, String> result);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
