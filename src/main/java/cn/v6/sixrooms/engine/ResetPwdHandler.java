/*
 * Turns a reset-password reply, taken from the message bundle's "result" string, into calls on the
 * engine's callback. The literal "fail" reports a network error. Any other reply is cut to the
 * text between its first "[" and last "]" and has its quotes removed. Flag "1" then goes to
 * result, and any other flag goes to handleErrorInfo together with its message.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * 重置密码结果处理
 */
final class ResetPwdHandler extends Handler {
	final ResetPwdEngine engine;

	ResetPwdHandler(ResetPwdEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String strResult = bundle.getString("result");
		LogUtils.d("ResetPwdEngine", "resetPwd----result----" + strResult);
		if (strResult.equals("fail")) {
			if (engine.callback != null) {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		} else {
			try {
				// 结果形如 ["flag","msg"]
				int startIndex = strResult.indexOf("[") + 1;
				int lastIndex = strResult.lastIndexOf("]");
				// Example: ["1","ok"] becomes "1","ok" here, then 1,ok once quotes are dropped,
				// giving flag "1".
				strResult = strResult.substring(startIndex, lastIndex);
				strResult = strResult.replace("\"", "");
				// Limit 2 keeps commas inside the message in the second field; a reply with no
				// comma leaves one element, so strl[1] throws and the catch reports the
				// out-of-bounds error.
				String[] strl = strResult.split(",", 2);
				String flag = strl[0];
				String errorMsg = strl[1];
				if (flag.equals("1")) {
					if (engine.callback != null) {
						engine.callback.result(flag);
					}
				} else {
					engine.callback.handleErrorInfo(flag, errorMsg);
				}
			} catch (Exception e) {
				engine.callback.error(CommonInts.STRING_OUTOFBOUNDS_EXCEPTION);
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}

}
