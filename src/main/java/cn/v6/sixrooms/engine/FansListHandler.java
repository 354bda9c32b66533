/*
 * Parses a fans reply into two FansBean lists, one built from "post" and one from "get", and
 * passes both to the engine's callback in a single fansList call. The arrays sit at
 * content.content; a missing or non-object outer "content", or an inner object without "content",
 * still succeeds with two empty lists. Flags other than "001" report SERVICE_ERROR without the
 * server's message, and JSON errors report a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FansListHandler extends Handler {
		private final FansListEngine engine;

		FansListHandler(FansListEngine fansListEngine) {
			engine = fansListEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			LogUtils.i("FansListEngine", "result_FansListEngine==" + result);
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					List<FansBean> postFans = new ArrayList<FansBean>();
					List<FansBean> getFans = new ArrayList<FansBean>();
					// Only flag "001" delivers the lists; any other flag reports an
					// error.
					if ("001".equals(flag)) {
						JSONObject contentObj = jo.optJSONObject("content");
						if (contentObj != null) {
							if (contentObj.has("content")) {
								JSONObject jsonObject = contentObj.getJSONObject("content");
								// Once the inner object exists both arrays are required: if "get"
								// is missing, the exception discards the post list already built
								// and only the parse error is reported.
								JSONArray postArray = jsonObject.getJSONArray("post");
								for (int i = 0; i < postArray.length(); i++) {
									JSONObject rea = postArray.getJSONObject(i);
									FansBean postBean = JsonParseUtils.json2Obj(rea.toString(), FansBean.class);
									postFans.add(postBean);
								}
								JSONArray getArray = jsonObject.getJSONArray("get");
								for (int i = 0; i < getArray.length(); i++) {
									JSONObject rea = getArray.getJSONObject(i);
									FansBean getBean = JsonParseUtils.json2Obj(rea.toString(), FansBean.class);
									getFans.add(getBean);
								}
							}
						}
						engine.callback.fansList(postFans, getFans);
					} else {
						engine.callback.error(CommonInts.SERVICE_ERROR);
					}
				} catch (JSONException e) {
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
					e.printStackTrace();
					return;
				}
			}else {
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}
