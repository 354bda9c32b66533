/*
 * Handles the reply to the registration request. A bracketed list of server error codes is mapped
 * to result codes on registerSuccess. Otherwise the reply is decrypted with the device UUID and a
 * key index derived from the code saved by pre-registration. The ticket from that payload is then
 * handed to engine.getTicket to continue the flow. This handler therefore relies on
 * PassportPreRegisterHandler having filled registerParams first.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册协议的Handler
 */
final class PassportRegisterHandler extends Handler {
	final PassportRegisterEngine	engine;											// 引擎
	
	PassportRegisterHandler(PassportRegisterEngine passportRegisterEngine) {
		super();
		engine = passportRegisterEngine;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.d("PassportRegisterEngine", "doRegister---result----"+result);
		if (!"fail".equals(result)) {
			// Tests run top to bottom and the first matching substring decides: "-210" gives 1001,
			// "-251" gives 1003, and "-214" gives 1004 only when no earlier code is present.
			if (result.startsWith("[") || result.endsWith("]")) {
				// 服务器返回错误码
				if (result.contains("-100") || result.contains("-101") || result.contains("-102")
						|| result.contains("-103")) {
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-208") || result.contains("-210")) {
					engine.callBack.registerSuccess(1001, null);
				} else if (result.contains("-211")) {
					engine.callBack.registerSuccess(1008, null);
				} else if (result.contains("-212")) {
					engine.callBack.registerSuccess(1011, null);
				} else if (result.contains("-250")) {
					engine.callBack.registerSuccess(1002, null);
				} else if (result.contains("-251")) {
					engine.callBack.registerSuccess(1003, null);
				} else if (result.contains("-201") || result.contains("-220")) {
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-206")) {
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-300") || result.contains("-301") || result.contains("-302")
						|| result.contains("-400") || result.contains("-900") || result.contains("-902")
						|| result.contains("-903") || result.contains("-910")) {
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-214")) {
					engine.callBack.registerSuccess(1004, null);
				}else {
					// Any bracketed reply with no listed code ends in 1009.
					engine.callBack.registerSuccess(1009, null);
				}
			} else {
				try {
					// The key index is the first four characters of the pre-register code, read as
					// an integer, modulo GlobleValue.aesKeyNum; for code "4821..." and an
					// aesKeyNum of 10 this is 4821 % 10 = 1. The code must therefore have at least
					// four leading digits.
					int key = Integer.parseInt(engine.registerParams.getCode().substring(0, 4).toString()) % GlobleValue.aesKeyNum;
					//解密
					MyEncrypt myEncrypt = new MyEncrypt();
					String uuid = AppInfoUtils.getUUID();
					String info = myEncrypt.decrypt(result, uuid, key);
					LogUtils.d("PassportRegisterEngine", "doRegister---info----");
					// An empty decryption result is reported as a parse error instead of being
					// parsed.
					if (!TextUtils.isEmpty(info)) {
						JSONObject jsonObject = new JSONObject(info);
						String ticket = jsonObject.getString("ticket");
						// Success does not call back here; the engine carries on with the ticket.
						engine.getTicket(ticket);
					}else {
						engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		} else {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
