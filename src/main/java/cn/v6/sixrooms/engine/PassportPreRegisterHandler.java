/*
 * Handles the pre-registration reply, which comes either as a bracketed list of server error codes
 * or as an encrypted payload. Error codes are mapped to result codes passed to registerSuccess.
 * The payload is decrypted with the device UUID and fixed key index 3. Its pck and code are stored
 * in engine.registerParams, where PassportRegisterHandler later takes the first four characters of
 * code to derive its own decryption key. The nested gt object then feeds preRegister.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

/**
 * 预注册的Handler
 */
final class PassportPreRegisterHandler extends Handler {
	final PassportRegisterEngine	engine;							// 引擎
	/**
	 * Passed through unchanged as the second argument of preRegister.
	 */
	final boolean				preRegisterFlag;

	PassportPreRegisterHandler(PassportRegisterEngine passportRegisterEngine, boolean preRegisterFailFlag) {
		super();
		engine = passportRegisterEngine;
		this.preRegisterFlag = preRegisterFailFlag;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i("PassportRegisterEngine", "doPerRegister----result:" + result);
		if (!"fail".equals(result)) {
			// Codes are tested in order and the first match wins; a reply containing both "-200"
			// and "-208" yields 1003.
			if (result.startsWith("[") || result.endsWith("]")) {
				// 服务器返回错误码
				if (result.contains("-200")) {
					engine.callBack.registerSuccess(1003, null);
				} else if (result.contains("-208")) {
					engine.callBack.registerSuccess(1001, null);
				} else if (result.contains("-211")) {
					engine.callBack.registerSuccess(1008, null);
				} else if (result.contains("-212")) {
					engine.callBack.registerSuccess(1011, null);
				} else {
					// Every remaining code, matched or not, ends in 1009.
					if (result.contains("-100") || result.contains("-101")) {
						engine.callBack.registerSuccess(1009, null);
					} else if (result.contains("-301")) {
						engine.callBack.registerSuccess(1009, null);
					} else {
						engine.callBack.registerSuccess(1009, null);
					}
				}
			} else {
				try {
					MyEncrypt myEncrypt = new MyEncrypt();
					String uuid = AppInfoUtils.getUUID();
					// Key index 3 is fixed at this step, unlike the register step, where it is
					// derived from the code stored below.
					String info = myEncrypt.decrypt(result, uuid, 3);
					LogUtils.d("PassportRegisterEngine", "doPerRegister---info----");
					
					JSONObject jsonObject = new JSONObject(info);
					LogUtils.d("PassportRegisterEngine", "jsonObject----");
					// These must be stored before the register request is handled, because its
					// decryption key comes from code.
					engine.registerParams.setPck(jsonObject.getString("pck"));
					engine.registerParams.setCode(jsonObject.getString("code"));
					
					//获取gt并解析
					String gtStr = jsonObject.getString("gt");
					// The "gt" field holds JSON as a string, so it is parsed a second time to
					// reach gt, challenge and success.
					JSONObject gt = new JSONObject(gtStr);
					
					String success = gt.getString("success");
					engine.callBack.preRegister(false, preRegisterFlag, gt.getString("gt"),gt.getString("challenge"),success);
				} catch (Exception e) {
					engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
				}
			}
		} else {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
