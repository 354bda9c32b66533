/*
 * Asks the server to text a verification code to the user's bound phone. getVerifyCode posts
 * encpass and act and hands this engine to GetAuthCodeHandler, which reports through the stored
 * CallBack. The outcome is verifyCodeSucceed with the content, handleErrorInfo for a refusal, or
 * error with a code. act is passed through unchecked.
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
 * 获取已绑定手机的短信验证码(如解绑时)，成功时content为提示文字
 */
public class GetAuthCodeEngine {
	protected static final String TAG = GetAuthCodeEngine.class.getSimpleName();
	CallBack callback;

	public GetAuthCodeEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getVerifyCode(String encpass, String act) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getVerifyCode.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("act", act));
		new NetworkService().sendAsyncRequest(new GetAuthCodeHandler(this), url, params);
	}

	public interface CallBack {
		void verifyCodeSucceed(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
