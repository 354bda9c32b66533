/*
 * Changes the account password and, as a separate request, tells the server the password was
 * modified. modifyPassword and notifyPHP each post their own form with a ResultHandler whose
 * modify flag records which request it serves. The handler parses the reply once and then
 * dispatches to ModifyPwdCallBack or NotifyPHPCallBack. Nothing here chains the two calls, so a
 * caller that wants the notification must call notifyPHP itself.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码，成功后通知服务器(notifyPHP)使旧登录失效
 */
@SuppressLint("HandlerLeak")
public class ModifyPasswordEngine {
	protected static final String TAG = "ModifyPasswordEngine";
	private String modifyPwdApi = "passport-modifyPwd.php";
	private String notifyApi = "coop-mobile-pwdModified.php";
	ModifyPwdCallBack modifyPwdCallBack;
	NotifyPHPCallBack notifyPHPCallBack;

	/**
	 * Neither callback is null-checked when a reply arrives. The callback that matches each
	 * request you make must therefore be non-null.
	 */
	public ModifyPasswordEngine(ModifyPwdCallBack modifyPwdCallBack, NotifyPHPCallBack notifyPHPCallBack) {
		this.modifyPwdCallBack = modifyPwdCallBack;
		this.notifyPHPCallBack = notifyPHPCallBack;
	}

	public void modifyPassword(String oldPassword, String newPassword, String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("oldpwd", oldPassword));
		params.add(new BasicNameValuePair("newpwd", newPassword));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// Passing true makes the handler report to modifyPwdCallBack.
		new NetworkService().sendAsyncRequest(new ResultHandler(this, true), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + modifyPwdApi, params);
	}

	public void notifyPHP(String ruid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ruid", ruid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// Passing false routes this reply to notifyPHPCallBack. This request sends ruid and uid
		// rather than logiuid.
		new NetworkService().sendAsyncRequest(new ResultHandler(this, false), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + notifyApi, params);
	}

	static final class ResultHandler extends Handler {
		final ModifyPasswordEngine engine;
		final boolean modify;

		ResultHandler(ModifyPasswordEngine engine, boolean modify) {
			this.engine = engine;
			this.modify = modify;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, (modify ? "modifyPwd" : "notify") + " result=" + result);
			// error stays 0 after a good parse; it becomes 1006 for a "fail" result and 1007 for a
			// reply that is not JSON or has no flag. A non-zero error is checked before flag, so a
			// null flag is never compared.
			int error = 0;
			String flag = null;
			String content = null;
			if ("fail".equals(result)) {
				error = 1006;
			} else {
				try {
					JSONObject json = new JSONObject(result);
					flag = json.getString("flag");
					// optString turns a missing content into an empty string, so the success path
					// still passes a non-null string.
					content = json.optString("content");
				} catch (JSONException e) {
					e.printStackTrace();
					error = 1007;
				}
			}
			// Both branches use the same order: a transport or parse error first, then "001" as
			// result, then any other flag as handleErrorInfo.
			if (modify) {
				if (error != 0) {
					engine.modifyPwdCallBack.error(error);
				} else if ("001".equals(flag)) {
					engine.modifyPwdCallBack.result(content);
				} else {
					engine.modifyPwdCallBack.handleErrorInfo(flag, content);
				}
			} else {
				if (error != 0) {
					engine.notifyPHPCallBack.error(error);
				} else if ("001".equals(flag)) {
					engine.notifyPHPCallBack.result(content);
				} else {
					engine.notifyPHPCallBack.handleErrorInfo(flag, content);
				}
			}
		}
	}

	public interface ModifyPwdCallBack {
		void result(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}

	public interface NotifyPHPCallBack {
		void result(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
