/*
 * Handles the reply to placing a stake order. Success goes through the separate
 * OrderStakeCallBack, and every error path goes through the engine's shared callback.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class XiyouGameOrderStakeResultHandler extends Handler {
	final XiyouGameEngine engine;
	final XiyouGameEngine.OrderStakeCallBack orderStakeCallBack;

	XiyouGameOrderStakeResultHandler(XiyouGameEngine engine, XiyouGameEngine.OrderStakeCallBack callBack) {
		this.engine = engine;
		this.orderStakeCallBack = callBack;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		LogUtils.i("XiyouGameEngine", "orderStake---->result::::\n" + result);
		// equals is called on result directly, so the message must carry a non-null "result"
		// string.
		if (result.equals("fail")) {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				// With no orderStakeCallBack set, even a "001" reply is sent to handleErrorInfo
				// with flag "001". Success is reported only when that callback exists.
				if (flag.equals("001") && this.orderStakeCallBack != null) {
					this.orderStakeCallBack.success(content);
				} else {
					this.engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}
