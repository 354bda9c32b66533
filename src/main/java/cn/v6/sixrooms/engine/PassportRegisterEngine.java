/*
 * Drives registration in steps whose data lives in instance fields. perRegister stores the
 * username and asks passport-preRegister for data that a PassportPreRegisterHandler receives. The
 * setters then record the password, the Geetest triple and the phone data. register sends all of
 * it to passport-register with a PassportRegisterHandler, and getTicket posts a ticket to
 * LOGIN_CLIENT with a PassportRegisterLoginHandler. register reads whatever the fields hold when
 * it is called.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通行证注册：预注册(取pck/code和极验参数) -> 注册(取ticket) -> 用ticket登录
 */
public class PassportRegisterEngine {
	protected static final String TAG = "PassportRegisterEngine";
	private String preRegisterApi = "passport-preRegister.php";
	private String registerApi = "passport-register.php";
	CallBack callBack;
	/**
	 * Holds username, password and pck between steps. perRegister and setUsernameAndPwd both write
	 * the username, and the later call wins.
	 */
	PassportLoginAndRegisterParams registerParams = new PassportLoginAndRegisterParams();
	private String challenge;
	private String validate;
	private String seccode;
	private String phoneNumber;
	/**
	 * These five stay null until their setters run, and register sends whatever they hold at that
	 * moment.
	 */
	private String phoneCode;

	public PassportRegisterEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 预注册
	 * @param isSeccode 是否需要极验验证
	 */
	public void perRegister(String username, boolean isSeccode) {
		// Stored now, so a later register call has a username even if setUsernameAndPwd is never
		// called.
		registerParams.setUsername(username);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		// isSeccode is passed to the handler and is not sent to the server.
		new NetworkService().sendAsyncRequest(new PassportPreRegisterHandler(this, isSeccode),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + preRegisterApi, params);
	}

	public void setUsernameAndPwd(String username, String password) {
		registerParams.setUsername(username);
		registerParams.setPassword(password);
	}

	public void setGeetestData(String challenge, String validate, String seccode) {
		this.challenge = challenge;
		this.validate = validate;
		this.seccode = seccode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	/**
	 * 注册，密码用uuid和预注册返回的code加密
	 */
	public void register() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", registerParams.getUsername()));
		// The Geetest and mobile fields are always included. If a flow skips one of them, the
		// value sent is whatever the field last held, which is null on a fresh engine.
		params.add(new BasicNameValuePair("password", registerParams.getPassword(true)));
		params.add(new BasicNameValuePair("pck", registerParams.getPck()));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		params.add(new BasicNameValuePair("geetest_challenge", challenge));
		params.add(new BasicNameValuePair("geetest_validate", validate));
		params.add(new BasicNameValuePair("geetest_seccode", seccode));
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		params.add(new BasicNameValuePair("mobilecode", phoneCode));
		new NetworkService().sendAsyncRequest(new PassportRegisterHandler(this),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + registerApi, params);
	}

	/**
	 * 用注册得到的ticket登录；成功时ticket作为encpass交给回调
	 */
	void getTicket(String ticket) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ticket", ticket));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		// The ticket goes both into the request and into the handler, the same pattern as
		// loginClient in the login engine.
		new NetworkService().sendAsyncRequest(new PassportRegisterLoginHandler(this, ticket),
				UrlStrs.LOGIN_CLIENT, params);
	}

	public interface CallBack {
		/**
		 * @param flag 1000 成功(msg为encpass)，其他为CommonInts中的错误码
		 */
		void registerSuccess(int flag, String msg);

		void preRegister(boolean isPhone, boolean isSeccode, String gt, String challenge, String encrtyResp);

		void error(int errCode);
	}
}
