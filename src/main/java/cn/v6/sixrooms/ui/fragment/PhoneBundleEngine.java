/*
 * Runs the phone-binding flow for the host activity. setPhoneNumberAndPassword stores the number
 * and optional password first. getBundleVerifyCode then has AuthCodeEngine send a code to that
 * number, and bindPhone posts the number, code, password, saved encpass and login uid to the
 * bundle API. Each request turns loading on first, and each result path turns it off before
 * reporting through CallBack. Only flag "001" counts as success; other flags go to
 * handleErrorInfo, while a network failure or unparsable JSON becomes an error code.
 */
package cn.v6.sixrooms.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机的流程：填写号码(及密码) -> 向该号码发送验证码 -> 填写验证码后绑定。
 * 输入号码页与验证码页共用一个，由所在的Activity持有。
 */
@SuppressLint("HandlerLeak")
public class PhoneBundleEngine {
	protected static final String TAG = PhoneBundleEngine.class.getSimpleName();
	private static final String BUNDLE_API = "coop-mobile-bundleMobile.php";

	public interface CallBack {
		void showLoading(boolean show);

		/** 验证码已发往phoneNumber，转到验证码页 */
		void verifyCodeSent(String phoneNumber, String msg);

		/** 回到输入号码页重新填写 */
		void bundleAgain();

		void bundleSucceed(String phoneNumber, String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	final CallBack callBack;
	/**
	 * Shared by every code request; its error callbacks end loading before forwarding to callBack.
	 */
	private final AuthCodeEngine authCodeEngine;
	/**
	 * Null until setPhoneNumberAndPassword; both requests read it.
	 */
	private String phoneNumber;
	private String password;

	public PhoneBundleEngine(CallBack callBack) {
		this.callBack = callBack;
		authCodeEngine = new AuthCodeEngine(new AuthCodeEngine.CallBack() {
			@Override
			public void handleErrorInfo(String flag, String content) {
				PhoneBundleEngine.this.callBack.showLoading(false);
				PhoneBundleEngine.this.callBack.handleErrorInfo(flag, content);
			}

			@Override
			public void error(int errorCode) {
				PhoneBundleEngine.this.callBack.showLoading(false);
				PhoneBundleEngine.this.callBack.error(errorCode);
			}
		});
	}

	/**
	 * @param password 服务器要求时填写的登录密码，不要求时为空
	 */
	public void setPhoneNumberAndPassword(String phoneNumber, String password) {
		this.phoneNumber = phoneNumber;
		this.password = password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * 向填写的号码发送绑定验证码
	 */
	public void getBundleVerifyCode() {
		callBack.showLoading(true);
		// Captured so the callback reports the number the code was sent to, even if
		// setPhoneNumberAndPassword changes the field in the meantime.
		final String number = phoneNumber;
		authCodeEngine.getAuthCode(number, SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
				new AuthCodeEngine.GetAuthCodeCallBack() {
					@Override
					public void success(String msg) {
						callBack.showLoading(false);
						callBack.verifyCodeSent(number, msg);
					}
				});
	}

	/**
	 * Only forwards to the callback; the host switches back to the number page.
	 */
	public void bundleAgain() {
		callBack.bundleAgain();
	}

	/**
	 * 用验证码绑定已发送验证码的号码
	 */
	public void bindPhone(String code) {
		callBack.showLoading(true);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		params.add(new BasicNameValuePair("code", code));
		// A null password is sent as an empty string.
		params.add(new BasicNameValuePair("password", password == null ? "" : password));
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(PhoneApplication.mContext)));
		params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
		final String number = phoneNumber;
		// The Handler uses the looper of the calling thread, and the response arrives under the
		// key "result" in the message data.
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "bundleMobile result=" + result);
				callBack.showLoading(false);
				// The NetworkService FAIL marker means no response and is reported as a connection
				// error, not parsed.
				if (NetworkService.FAIL.equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// A missing flag throws here, so a response such as {"content":"x"} ends in
					// error(JSON_PARSE_ERROE).
					String flag = json.getString("flag");
					// optString yields an empty string when there is no content.
					String content = json.optString("content");
					if ("001".equals(flag)) {
						callBack.bundleSucceed(number, content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, BUNDLE_API), params);
	}
}
