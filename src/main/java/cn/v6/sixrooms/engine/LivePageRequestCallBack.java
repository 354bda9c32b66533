/*
 * Handles one page of the live list for AllLiveEngine and merges it into engine.allDatas, keyed by
 * type. It does this through the static report, which LiveInfoTypeTask also uses. The type comes
 * back in the message's requestCode, while the page number is fixed when the callback is created.
 * report parses tag counts, the type's list and the recFollow list, caches them in a LocalLiveBean
 * through putLocalData, then calls success with the merged list. Errors are 1006 for the network
 * and 1007 for parsing; other flags go to handlerResultInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表页请求结果：页码为1时替换该类型列表，否则追加
 */
final class LivePageRequestCallBack extends Handler {
	final AllLiveEngine engine;
	final boolean isShowProgress;
	final String page;
	final AllLiveEngine.OnLiveInfoCallBack listener;

	LivePageRequestCallBack(AllLiveEngine engine, boolean isShowProgress, String page,
			AllLiveEngine.OnLiveInfoCallBack listener) {
		this.engine = engine;
		this.isShowProgress = isShowProgress;
		this.page = page;
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		String type = msg.getData().getString("requestCode");
		LogUtils.i(AllLiveEngine.TAG, "getLiveInfoByPage " + type + " p=" + page);
		if ("fail".equals(result)) {
			listener.failed(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				report(engine, json.getJSONObject("content"), type == null ? "" : type, page, listener);
			} else {
				// content is read with getString here, so a non-OK reply without content reports
				// 1007 instead of reaching handlerResultInfo.
				listener.handlerResultInfo(flag, json.getString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.failed(1007);
		}
	}

	/**
	 * 解析content中的tag计数、type对应列表和推荐关注列表(recFollow)，存入engine后回调
	 */
	static void report(AllLiveEngine engine, JSONObject content, String type, String page,
			AllLiveEngine.OnLiveInfoCallBack listener) throws JSONException {
		ArrayList<LiveTypeBean> tagList = AllLiveEngine.parseTypeList(engine, content);
		ArrayList<LiveItemBean> items = AllLiveEngine.parseLiveList(content, type);
		List<LiveItemBean> recFollow = AllLiveEngine.parseLiveList(content, "recFollow");
		List<LiveItemBean> all = engine.allDatas.get(type);
		// Page "1", or a type not yet cached, starts a fresh list; later pages are appended to the
		// cached list in place. The list passed to success is therefore the same object stored in
		// allDatas. For example, page 1 with 20 items and then page 2 with 20 yields one 40-item
		// list.
		if (all == null || "1".equals(page)) {
			all = items;
			engine.allDatas.put(type, all);
		} else {
			all.addAll(items);
		}
		LocalLiveBean localLiveBean = new LocalLiveBean();
		localLiveBean.setAllDatas(all);
		localLiveBean.setRecFollow(recFollow);
		localLiveBean.setParseLiveCount(tagList);
		// The empty type is cached under "roomList".
		listener.putLocalData("".equals(type) ? "roomList" : type, localLiveBean);
		listener.success(all, recFollow, type, tagList);
	}
}
