/*
 * Parses an event list reply into EventBean objects and publishes the list on a static field of
 * LiveHallFragment before handing the same list to the engine's callback. A "fail" result,
 * malformed JSON or a flag other than "001" reach error or handleErrorInfo instead, and in those
 * cases the static field keeps its previous list.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.ui.fragment.LiveHallFragment;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventListHandler extends Handler {
		private final EventListEngine engine;

		EventListHandler(EventListEngine eventListEngine) {
			engine = eventListEngine;
		}


		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			LogUtils.i(EventListEngine.TAG, result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String content = jo.getString("content");
					String flag = jo.getString("flag");

					if ("001".equals(flag)) {
						ArrayList<EventBean> beanList = new ArrayList<EventBean>();
						// content is first read as a string only to test for emptiness: success
						// with "" yields an empty list, while a non-empty value that is not an
						// array makes getJSONArray throw and report a parse error.
						if (!TextUtils.isEmpty(content)) {
							JSONArray jsonArray = jo.getJSONArray("content");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								EventBean tempBean = JsonParseUtils.json2Obj(jsonObject.toString(), EventBean.class);
								beanList.add(tempBean);
							}
						}
						// The static is assigned before the callback runs, so callback code that
						// reads LiveHallFragment.beanList already sees the new list.
						LiveHallFragment.beanList = beanList;
						engine.callback.result(beanList);
					} else {
						engine.callback.handleErrorInfo(flag,content);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
				}
			} else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}
