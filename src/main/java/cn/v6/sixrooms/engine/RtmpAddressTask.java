/*
 * Reads the live-stream titles from a room-info JSON on a background thread and asks the engine to
 * resolve the RTMP address, then reports back in onPostExecute. parseLiveInfo returns "ok" after
 * calling engine.getRTMPAddress. It returns the liveinfo starttime when liveinfo has an empty
 * flvtitle, and null on any exception. onPostExecute turns these into no call, empty RTMP values
 * with the starttime, or a JSON-parse error. The task then removes itself from engine.tasks.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

/**
 * rtmp解析
 */
final class RtmpAddressTask extends AsyncTask<JSONObject, Void, String> {
	final RoomInfoEngine engine;

	RtmpAddressTask(RoomInfoEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	protected final String doInBackground(JSONObject... arg) {
		return parseLiveInfo(arg);
	}

	@Override
	protected final void onPostExecute(String result) {
		if (result != null) {
			if (!("ok".equals(result))) {
				// 未成功的情况
				engine.callback.rtmpURL("",
						result);
				engine.callback.setRtmpParameter(
						"", "");
			}
		} else {
			engine.callback.error(CommonInts.JSON_PARSE_ERROE);
		}
		engine.tasks.remove(this);
	}

	private String parseLiveInfo(JSONObject[] arg) {
		String result = null;
		try {
			JSONObject jsonContent = arg[0]
					.getJSONObject("content");
			JSONObject jsonLiveinfo = jsonContent.getJSONObject("liveinfo");

			String flvtitle = "", secflvtitle = "";
			if (jsonLiveinfo.has("starttime")) {
				flvtitle = jsonLiveinfo.getString("starttime");
			}
			JSONObject contentObj = jsonLiveinfo.getJSONObject("content");
			// Only a JSONObject under key "1" supplies secflvtitle, falling back to its flvtitle
			// when secflvtitle is missing or empty; any other value leaves it empty.
			Object object = contentObj.get("1");
			if (object instanceof JSONObject) {
				JSONObject jsonContent1 = (JSONObject) object;
				if (jsonContent1.has("secflvtitle")) {
					secflvtitle = jsonContent1.getString("secflvtitle");
				}
				// 结果进行比对，不为null时，使用，为空时使用flvtitle
				if (TextUtils.isEmpty(secflvtitle)) {
					if (jsonContent1.has("flvtitle")) {
						secflvtitle = jsonContent1.getString("flvtitle");
					} else {
						secflvtitle = "";
					}
				}
			}
			if (jsonLiveinfo.has("flvtitle")) {
				// 判断rtmp的ip地址是否为空
				String rtmpIp = jsonLiveinfo.getString("flvtitle");
				if (TextUtils.isEmpty(rtmpIp)) {
					// The returned value is the starttime, possibly "", which onPostExecute passes
					// to rtmpURL as its second argument alongside an empty URL.
					return flvtitle;
				}
				if (engine.roomInfo != null) {
					engine.getRTMPAddress(secflvtitle, flvtitle,
							engine.roomInfo.getId());
				}
			} else {
				if (engine.roomInfo != null) {
					engine.getRTMPAddress(secflvtitle, flvtitle,
							engine.roomInfo.getId());
				}
			}
			result = "ok";

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}
}
