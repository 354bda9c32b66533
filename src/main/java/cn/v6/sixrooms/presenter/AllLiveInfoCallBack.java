package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.engine.AllLiveEngine;

import java.util.ArrayList;
import java.util.List;

/** 直播列表请求回调，结果交给AllLivePresenter的界面 */
final class AllLiveInfoCallBack implements AllLiveEngine.OnLiveInfoCallBack {

	final AllLivePresenter presenter;

	AllLiveInfoCallBack(AllLivePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void success(List<LiveItemBean> roomList, List<LiveItemBean> recFollowList,
			String type, ArrayList<LiveTypeBean> typeList) {
		if (presenter.liveViewable != null) {
			presenter.liveViewable.updateSuccsessUI(roomList, recFollowList, type, typeList);
		}
	}

	@Override
	public final void failed(int code) {
		if (presenter.liveViewable != null) {
			presenter.liveViewable.failed(code);
		}
	}

	@Override
	public final void putLocalData(String pageId, LocalLiveBean localLiveBean) {
		// 缓存该类型列表，下次init时直接显示
		LocalLiveCache.cacheMap.put(pageId, localLiveBean);
	}

	@Override
	public final void handlerResultInfo(String flag, String content) {
		if (presenter.liveViewable != null) {
			presenter.liveViewable.handlerResultInfo(flag, content);
		}
	}
}
