/*
 * Runs a three-request passport login chain in which each reply triggers the next step. login
 * stores the credentials in loginParams and sends the pre-login request. StepHandler with preLogin
 * true stores the returned pck and code and calls sendLogin. StepHandler with preLogin false
 * passes the returned ticket to loginClient, which posts it to LOGIN_CLIENT with a
 * PassportLoginHandler. loginParams is the state the steps share, so sendLogin depends on login
 * having run and on the pre-login reply having filled pck.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通行证登录：预登录(取pck/code) -> 登录(取ticket) -> 用ticket登录客户端
 */
@SuppressLint("HandlerLeak")
public class PassportLoginEngine {
	protected static final String TAG = "PassportLoginEngine";
	private String preLoginApi = "passport-preLogin.php";
	private String loginApi = "passport-login.php";
	CallBack callBack;
	/**
	 * There is one instance per engine, so a second login call during a running chain overwrites
	 * the username, password and pck that the pending steps will read.
	 */
	PassportLoginAndRegisterParams loginParams = new PassportLoginAndRegisterParams();

	public PassportLoginEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void login(String username, String password) {
		loginParams.setUsername(username);
		loginParams.setPassword(password);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new StepHandler(this, true), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ preLoginApi, params);
	}

	final void sendLogin() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", loginParams.getUsername()));
		// Sent only after the pre-login reply has stored pck and code in loginParams, which
		// getPassword(true) and getPck read.
		params.add(new BasicNameValuePair("password", loginParams.getPassword(true)));
		params.add(new BasicNameValuePair("pck", loginParams.getPck()));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new StepHandler(this, false), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ loginApi, params);
	}

	final void loginClient(String ticket) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ticket", ticket));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		// Unlike the two passport steps, this posts straight to LOGIN_CLIENT, and the ticket is
		// also handed to the handler.
		new NetworkService().sendAsyncRequest(new PassportLoginHandler(this, ticket), UrlStrs.LOGIN_CLIENT, params);
	}

	/**
	 * 预登录应答content为{pck, code}；登录应答content为{ticket}。
	 * 登录flag：-250 密码错误(1002)，-208/-210 用户名错误(1001)，其他 1009
	 */
	static final class StepHandler extends Handler {
		final PassportLoginEngine engine;
		/**
		 * Selects the reply shape to read: true expects pck and code and continues with sendLogin,
		 * false expects a ticket and continues with loginClient.
		 */
		final boolean preLogin;

		StepHandler(PassportLoginEngine engine, boolean preLogin) {
			this.engine = engine;
			this.preLogin = preLogin;
		}

		@Override
		public void handleMessage(Message msg) {
			// A result equal to "fail" is treated as a connection failure: the chain stops and
			// error receives NET_CONNECT_ERROE.
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, (preLogin ? "preLogin" : "login") + " result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// Only "001" continues the chain. If the content object or one of its keys is
				// missing, JSONException is thrown and the chain ends in error(JSON_PARSE_ERROE).
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					if (preLogin) {
						engine.loginParams.setPck(content.getString("pck"));
						engine.loginParams.setCode(content.getString("code"));
						engine.sendLogin();
					} else {
						engine.loginClient(content.getString("ticket"));
					}
				} else if ("-250".equals(flag)) {
					// Failures are reported through loginSuccess with a mapped code and a null
					// msg, so callers must check flag before they use msg. For example, flag
					// "-208" arrives as loginSuccess(1001, null).
					engine.callBack.loginSuccess(1002, null);
				} else if ("-208".equals(flag) || "-210".equals(flag)) {
					engine.callBack.loginSuccess(1001, null);
				} else {
					engine.callBack.loginSuccess(1009, null);
				}
			} catch (JSONException e) {
				// Also reached for replies that are not a JSON object, or that have no flag.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		/**
		 * @param flag 1000 成功(msg为登录凭证，作为encpass保存)，其他为CommonInts中的错误码
		 */
		void loginSuccess(int flag, String msg);

		/**
		 * 异地登录(501)，需用OtherPlaceLoginEngine验证
		 * @param content 提示文字
		 * @param ticket 登录凭证
		 */
		void otherPlaceLogin(String content, String ticket);

		void error(int errCode);
	}
}
