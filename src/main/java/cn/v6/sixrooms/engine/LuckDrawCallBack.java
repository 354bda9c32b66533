/*
 * Turns AmusementParkEngine's treasure-box reply into a single Pair passed to
 * getLuckDrawResponseResult. The caller branches on pair.first rather than on separate callback
 * methods, and reads the bean only when first is 1.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import cn.v6.sixrooms.bean.LuckDrawBean;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开宝箱结果。pair.first：1 抽中(second为count/unit)，0 服务器拒绝或未抽中(second为null)，
 * 1006 网络错误，1007 解析错误
 */
final class LuckDrawCallBack extends Handler {
	final AmusementParkEngine engine;

	LuckDrawCallBack(AmusementParkEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(AmusementParkEngine.TAG, "luckDraw result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.getLuckDrawResponseResult(new Pair<Integer, LuckDrawBean>(1006, null));
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// Every flag other than "001" collapses to code 0, so the server's flag and message do
			// not reach the caller.
			if ("001".equals(json.getString("flag"))) {
				JSONObject content = json.getJSONObject("content");
				LuckDrawBean bean = new LuckDrawBean();
				// count and unit are kept as strings. If either is missing, JSONException reports
				// 1007 rather than passing on a partial bean.
				bean.setCount(content.getString("count"));
				bean.setUnit(content.getString("unit"));
				engine.callBack.getLuckDrawResponseResult(new Pair<Integer, LuckDrawBean>(1, bean));
			} else {
				engine.callBack.getLuckDrawResponseResult(new Pair<Integer, LuckDrawBean>(0, null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callBack.getLuckDrawResponseResult(new Pair<Integer, LuckDrawBean>(1007, null));
		}
	}
}
