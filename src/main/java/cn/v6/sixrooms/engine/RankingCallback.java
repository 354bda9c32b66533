/*
 * Converts a ranking reply into a two-level map keyed by array position and passes it to
 * rankingLiveList on the RankingEngine CallBack. content must be an array of arrays of arrays of
 * objects. The outer index picks the list, the middle index picks the sub-list, and each innermost
 * object becomes a RankingBean.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜结果：content[榜单][子榜单]为RankingBean数组，按下标存入两层Map
 */
final class RankingCallback extends Handler {
	final RankingEngine engine;

	RankingCallback(RankingEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i("RankingEngine", "top result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONArray tabs = json.getJSONArray("content");
				// Keys are positions, not ids: content [[[a,b]],[[c],[]]] gives
				// {0:{0:[a,b]},1:{0:[c],1:[]}}.
				HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> mainMap = new HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>>();
				for (int i = 0; i < tabs.length(); i++) {
					JSONArray subTabs = tabs.getJSONArray(i);
					HashMap<Integer, ArrayList<RankingBean>> subMap = new HashMap<Integer, ArrayList<RankingBean>>();
					for (int j = 0; j < subTabs.length(); j++) {
						JSONArray items = subTabs.getJSONArray(j);
						ArrayList<RankingBean> list = new ArrayList<RankingBean>();
						for (int k = 0; k < items.length(); k++) {
							// If a level is not an array, or an item is not an object,
							// JSONException is thrown and the whole map is dropped.
							list.add(JsonParseUtils.json2Obj(items.getJSONObject(k).toString(), RankingBean.class));
						}
						subMap.put(j, list);
					}
					mainMap.put(i, subMap);
				}
				engine.callBack.rankingLiveList(mainMap);
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			// A missing content array also ends here, so no partial map is ever delivered.
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
