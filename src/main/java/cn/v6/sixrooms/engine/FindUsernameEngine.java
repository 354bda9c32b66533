/*
 * Sends a phone number and SMS code to look up account names, and passes the reply to
 * FindUsernameHandler together with this engine. getFingUsernameList splits a comma-joined name
 * string into the list the callback receives.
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
 * 通过绑定手机找回用户名。成功时content.username为逗号分隔的用户名
 */
public class FindUsernameEngine {
	protected static final String TAG = FindUsernameEngine.class.getSimpleName();
	CallBack callback;

	public FindUsernameEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param mobile 绑定的手机号
	 * @param code 短信验证码
	 */
	public void findUsername(String mobile, String code) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-findUsername.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		new NetworkService().sendAsyncRequest(new FindUsernameHandler(this), url, params);
	}

	/**
	 * 把逗号分隔的用户名拆成列表，空名字略去
	 */
	static ArrayList<String> getFingUsernameList(String username) {
		ArrayList<String> list = new ArrayList<String>();
		for (String name : username.split(",")) {
			if (name.trim().length() > 0) {
				list.add(name.trim());
			}
		}
		return list;
	}

	public interface CallBack {
		void findUsernameSucceed(ArrayList<String> usernames);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
