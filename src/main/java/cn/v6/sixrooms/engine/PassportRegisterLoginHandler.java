/*
 * Handles the login that follows a successful registration and reports it through registerSuccess.
 * Flag "001" gives code 1000 with the login name given to the constructor. Any other flag, a
 * missing field, an unparseable reply or "fail" gives 1009 with null.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册后登录的Handler
 */
final class PassportRegisterLoginHandler extends Handler {
	// 登录名
	final String				account;			
	// 引擎
	final PassportRegisterEngine engine;


	PassportRegisterLoginHandler(PassportRegisterEngine passportRegisterEngine, String loginName) {
		super();
		engine = passportRegisterEngine;
		this.account = loginName;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i("PassportRegisterEngine", "LoginClient result=" + result);
		if (!"fail".equals(result)) {
			String content;
			try {
				JSONObject json = new JSONObject(result);
				// content must be present, so a reply lacking it ends in 1009 even when its flag
				// is "001".
				content = json.getString("content");
				String flag = json.getString("flag");
				if (flag.equals("001")) {
					engine.callBack.registerSuccess(1000, account);
				}else {
					engine.callBack.registerSuccess(1009,null);
				}
			} catch (JSONException e) {
				engine.callBack.registerSuccess(1009,null);
			}
		} else {
			engine.callBack.registerSuccess(1009,null);
		}
	}
}
