package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约秀唱歌信息结果：flag为"001"时content为{cpid}，否则content为提示文字
 */
final class ShowSingInfoCallback extends Handler {
	final ShowSingVoteEngine engine;
	/**
	 * This callback is supplied per request, separately from the engine.
	 */
	final ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> callBack;

	ShowSingInfoCallback(ShowSingVoteEngine engine,
			ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> callBack) {
		this.engine = engine;
		this.callBack = callBack;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		LogUtils.i(ShowSingVoteEngine.TAG, "singInfo result=" + result);
		if ("fail".equals(result)) {
			callBack.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// The info is built whatever the flag is, so callers must check info.flag themselves.
			ShowSingVoteEngine.ShowSingInfo info = new ShowSingVoteEngine.ShowSingInfo();
			info.flag = json.getString("flag");
			JSONObject content = json.optJSONObject("content");
			// When content is an object, cpid is taken from it and the whole object is kept as
			// text. When content is not an object, it is kept as plain text and cpid is left
			// unset.
			if (content != null) {
				info.cpid = content.optString("cpid");
				info.content = content.toString();
			} else {
				info.content = json.optString("content");
			}
			// result is error-first: a null exception together with info means the reply was
			// parsed.
			callBack.result(null, info);
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is reported through result(e, null), not through error, which is
			// only used for "fail".
			callBack.result(e, null);
		}
	}
}
