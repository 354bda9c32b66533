/*
 * Turns the game recharge info reply into a GamePayInfoBean for the engine's CallBack. A "fail"
 * result goes to error as a connection failure, and flag "001" builds the bean. Any other flag
 * goes to handleErrorInfo with the content text, and a JSONException goes to error as a parse
 * failure. At most one CallBack method runs per message.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GamePayInfoBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏充值信息结果：content为{name, memo, goldName, goldPrice, goldNum:[..], sidList:[{..}]}
 */
final class PayGameCallback extends Handler {
	final PayGameEngine engine;

	PayGameCallback(PayGameEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(PayGameEngine.TAG, "paygame result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				GamePayInfoBean bean = new GamePayInfoBean();
				bean.setName(content.getString("name"));
				// memo is optional and becomes an empty string when absent. name, goldName,
				// goldPrice and goldNum are required, and if any is missing the whole reply fails
				// as a parse error.
				bean.setMemo(content.optString("memo"));
				bean.setGoldName(content.getString("goldName"));
				bean.setGoldPrice(content.getString("goldPrice"));
				List<String> goldNum = new ArrayList<String>();
				// goldNum entries are kept as strings in reply order; for example, ["10","100"]
				// becomes a two-element list.
				JSONArray nums = content.getJSONArray("goldNum");
				for (int i = 0; i < nums.length(); i++) {
					goldNum.add(nums.getString(i));
				}
				bean.setGoldNum(goldNum);
				List<Map<String, String>> sidList = new ArrayList<Map<String, String>>();
				JSONArray sids = content.optJSONArray("sidList");
				// sidList is optional. When it is missing, the null check ends the loop at once
				// and the bean gets an empty list, not null.
				for (int i = 0; sids != null && i < sids.length(); i++) {
					JSONObject sid = sids.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					Iterator<String> keys = sid.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						// Every key of a sid object is copied with getString, so values of any
						// JSON type are stored as their string form.
						map.put(key, sid.getString(key));
					}
					sidList.add(map);
				}
				bean.setSidList(sidList);
				engine.callBack.result(bean);
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
