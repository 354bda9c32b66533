/*
 * Parses an album reply into UserPictureBean objects that hold only sourcepath, and passes them
 * with a total count to the PictureEngine CallBack. A "fail" result, any other flag and malformed
 * JSON go to error or handleErrorInfo instead.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册图片结果：content为{total, list:[{sourcepath}]}
 */
final class PictureCallback extends Handler {
	final PictureEngine engine;

	PictureCallback(PictureEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(PictureEngine.TAG, "photo result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				// list is optional; without it the loop is skipped and resultInfo receives an
				// empty list.
				JSONArray array = content.optJSONArray("list");
				List<UserPictureBean> list = new ArrayList<UserPictureBean>();
				for (int i = 0; array != null && i < array.length(); i++) {
					UserPictureBean bean = new UserPictureBean();
					// A list entry without sourcepath throws, and the whole result is dropped as a
					// parse error.
					bean.setSourcepath(array.getJSONObject(i).getString("sourcepath"));
					list.add(bean);
				}
				// total falls back to the number of parsed items, so a reply with three entries
				// and no total reports 3.
				engine.callBack.resultInfo(list, content.optInt("total", list.size()));
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
		}
	}
}
