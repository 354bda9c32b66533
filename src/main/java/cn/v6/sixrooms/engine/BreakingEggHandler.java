package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砸蛋结果：成功时content为显示给用户的结果文字
 */
final class BreakingEggHandler extends Handler {
	final BreakingEggEngine engine;

	BreakingEggHandler(BreakingEggEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(BreakingEggEngine.TAG, "breakEgg result=" + result);
		if ("fail".equals(result)) {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			String content = json.getString("content");
			if ("001".equals(flag)) {
				engine.callback.result(content);
			} else {
				engine.callback.handleErrorInfo(flag, content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
