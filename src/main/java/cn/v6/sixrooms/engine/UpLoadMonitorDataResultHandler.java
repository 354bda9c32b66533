/*
 * Reports the outcome of a monitor-data upload. Flag "001" calls succeed(), other flags pass flag
 * and content to handleErrorInfo, and a "fail" reply or bad JSON produce error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UpLoadMonitorDataResultHandler extends Handler {
	final UpLoadMonitorDataEngine engine;

	UpLoadMonitorDataResultHandler(UpLoadMonitorDataEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i("UpLoadMonitorDataEngine", "result_UpLoadMonitorDataEngine==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					this.engine.callBack.succeed();
				} else {
					// Only the error path needs "content"; a non-"001" reply without it is
					// reported as a JSON parse error rather than through handleErrorInfo.
					String content = json.getString("content");
					this.engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
