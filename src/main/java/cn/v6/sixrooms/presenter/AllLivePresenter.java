/*
 * Loads paged live room lists for one type and reports the outcome to an AllLiveViewable. init
 * shows a cached LocalLiveBean from LocalLiveCache when one exists, or else asks for page 1.
 * onRefresh always asks for page 1. onLoadMore works out the next page from the size of the list
 * the shared AllLiveEngine already holds and the total count for that type. Every request goes
 * through requestLiveList, which checks the network and then passes a single reused
 * AllLiveInfoCallBack to the engine. Set the view with setLiveViewListener before calling init,
 * because init calls it without a null check.
 */
package cn.v6.sixrooms.presenter;

import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.net.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class AllLivePresenter {
	AllLiveViewable liveViewable;
	private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;
	private AllLiveEngine engine = AllLiveEngine.getInstance();

	public void setLiveViewListener(AllLiveViewable viewable) {
		this.liveViewable = viewable;
	}

	/**
	 * 刷新方法
	 * 
	 * @param uid
	 * @param encpass
	 * @param type
	 */
	public void onRefresh(String uid, String encpass, String type) {
		requestLiveList(uid, encpass, type, "1");
	}

	/**
	 * 加载更多的方法
	 * 
	 * @param uid
	 *            用户登录的uid
	 * @param encpass
	 *            用户登录的密码
	 * @param type
	 *            分类
	 */
	public void onLoadMore(String uid, String encpass, String type) {
		List<LiveItemBean> dataList = engine.getAllDatas().get(type);
		// A type with no stored list counts as zero loaded items, so the first load-more asks for
		// page 1 when the total is above zero.
		int len = dataList == null ? 0 : dataList.size();
		int total = 0;
		String totalStr = engine.getTypeCounts().get(type);
		if (!TextUtils.isEmpty(totalStr)) {
			// A count string that is not a number throws NumberFormatException here.
			total = Integer.parseInt(totalStr);
		}
		// 每页条数
		int wirelessTotal = Integer.parseInt("20");
		int pageNum = -1;
		if (len < total) {
			// Example with a page size of 20: 40 loaded of 55 gives 40/20+1 = 3. A partial page,
			// such as 45 loaded, also gives page 3, so that page is asked for again.
			pageNum = len / wirelessTotal + 1;
		}
		// This is reached when everything is loaded, and also when the total is missing, because
		// the total then stays 0.
		if (pageNum == -1) {
			if (liveViewable != null) {
				liveViewable.setViewAtLast();
			}
		} else {
			requestLiveList(uid, encpass, type, String.valueOf(pageNum));
		}
	}

	/**
	 * 页面初始化的方法
	 * 
	 * @param uid
	 * @param encpass
	 * @param type
	 */
	public void init(String uid, String encpass, String type) {
		String typeKey = "";
		boolean isRequest = false;
		// An empty type only changes the cache key; the request below still sends the empty type.
		if ("".equals(type)) {
			typeKey = "roomList";
		} else {
			typeKey = type;
		}
		LocalLiveBean bean = LocalLiveCache.cacheMap.get(typeKey);
		// 没有缓存或者Tab切换为关注时从接口获取，否则直接使用本地缓存
		if ((bean == null || bean.getAllDatas() == null || "followList"
				.equals(type))) {
			isRequest = true;
		} else {
			isRequest = false;
		}
		if (isRequest) {
			liveViewable.setViewOnRefresh();
			requestLiveList(uid, encpass, type, "1");
		} else {
			if (liveViewable != null) {
				liveViewable.updateSuccsessUI(bean.getAllDatas(),
						bean.getRecFollow(), type, bean.getParseLiveCount());
			}
		}
	}

	/**
	 * 
	 * @param uid
	 * @param encpass
	 * @param type
	 * @param requestNum
	 *            请求页数
	 */
	private void requestLiveList(String uid, String encpass, String type,
			String requestNum) {
		// With no network the engine is not called, and the view only gets failed with code 1017.
		boolean isNet = NetworkState.checkNet(PhoneApplication.mContext);
		if (isNet) {
			// The callback is created on first use and reused for later pages and refreshes.
			if (liveInfoCallBack == null) {
				liveInfoCallBack = new AllLiveInfoCallBack(this);
			}
			engine.getLiveInfoByPage(uid, encpass, true, type, requestNum,
					liveInfoCallBack);
		} else {
			if (liveViewable != null) {
				// 无网络
				liveViewable.failed(1017);
			}
		}

	}

	public interface AllLiveViewable {
		/**
		 * 刷新成功的方法
		 * 
		 * @param roomList
		 */
		public void updateSuccsessUI(List<LiveItemBean> roomList,
				List<LiveItemBean> recFollowList, String type,
				ArrayList<LiveTypeBean> typeList);

		/**
		 * 开始刷新
		 */
		public void setViewOnRefresh();

		public void failed(int resultCode);

		/**
		 * 滚动到最底部
		 */
		public void setViewAtLast();

		public void handlerResultInfo(String resultCode, String msg);

	}
}
