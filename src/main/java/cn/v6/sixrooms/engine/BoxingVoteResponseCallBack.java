package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拳击投票结果；item为所投选手，成功时原样交回。
 * 错误答复带"clear":"1"时表示投票已结束，回调的isClear为true。
 */
final class BoxingVoteResponseCallBack extends Handler {
	final BoxingVoteEngine engine;
	final int item;

	BoxingVoteResponseCallBack(BoxingVoteEngine engine, int item) {
		this.engine = engine;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i("BoxingVoteEngine", "vote result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			String content = json.optString("content");
			if ("001".equals(flag)) {
				engine.callBack.result(content, item);
			} else {
				engine.callBack.handleErrorInfo(flag, content, "1".equals(json.optString("clear")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
