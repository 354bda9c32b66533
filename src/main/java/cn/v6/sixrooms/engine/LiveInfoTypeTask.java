/*
 * Parses live list JSON that was already fetched, passed in as flag, away from the handler thread.
 * It posts the content back to the engine's handler, where LivePageRequestCallBack.report stores
 * it for typeid as page 1 and notifies the listener. Parse failures are also posted, through
 * NotifyFailedRunnable, so the listener is only ever called on the handler's thread.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在子线程中解析已取得的直播列表数据(flag)，结果回到engine的Handler线程
 */
final class LiveInfoTypeTask implements Runnable {
	final AllLiveEngine engine;
	final String flag;
	final String typeid;
	final String type;
	final AllLiveEngine.OnLiveInfoCallBack listener;

	LiveInfoTypeTask(AllLiveEngine engine, String flag, String typeid, String type,
			AllLiveEngine.OnLiveInfoCallBack listener) {
		this.engine = engine;
		this.flag = flag;
		this.typeid = typeid;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// With no listener there is nobody to report to, so the text is not even parsed.
		if (listener == null) {
			return;
		}
		final JSONObject content;
		try {
			JSONObject json = new JSONObject(flag);
			content = json.getJSONObject("content");
		} catch (JSONException e) {
			LogUtils.e(AllLiveEngine.TAG, "initLiveInfoByType " + type + ": " + e);
			engine.handler.post(new NotifyFailedRunnable(engine, listener));
			return;
		}
		engine.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Page "1" makes report replace any stored list for this type instead of
					// appending to it. A null typeid is stored under the empty key, which report
					// caches as "roomList".
					LivePageRequestCallBack.report(engine, content, typeid == null ? "" : typeid, "1", listener);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.failed(1007);
				}
			}
		});
	}
}
