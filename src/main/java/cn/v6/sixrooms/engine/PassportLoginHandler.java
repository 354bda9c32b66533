/*
 * Turns the reply to a login request into calls on engine.callBack, reporting back the login name
 * the handler was built with. Flag "001" gives loginSuccess(1000, account). Flag "501" gives
 * otherPlaceLogin with the server content and the account. Every other case, including "fail" and
 * unparseable replies, gives loginSuccess(1009, null).
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通行证登录handler
 */
final class PassportLoginHandler extends Handler {
	final PassportLoginEngine	engine;
	//登录名
	final String				account;

	PassportLoginHandler(PassportLoginEngine passportLoginEngine, String loginName) {
		super();
		this.engine = passportLoginEngine;
		this.account = loginName;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i("PassportLoginEngine", "LoginClient result=" + result);
		if (!"fail".equals(result)) {
			String content;
			try {
				JSONObject json = new JSONObject(result);
				// content is read before the flag, so a reply lacking content ends in code 1009
				// even if its flag is "001".
				content = json.getString("content");
				String flag = json.getString("flag");
				if (flag.equals("001")) {
					engine.callBack.loginSuccess(1000, account);
				}else if (flag.equals("501")) {
					engine.callBack.otherPlaceLogin(content,account);
				}else {
					engine.callBack.loginSuccess(1009, null);
				}
			} catch (JSONException e) {
				engine.callBack.loginSuccess(1009, null);
			}
		} else {
			engine.callBack.loginSuccess(1009, null);
		}
	}
}
