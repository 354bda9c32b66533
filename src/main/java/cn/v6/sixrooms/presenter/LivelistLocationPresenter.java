/*
 * Drives a province-filtered live room list with paging. init and onRefresh ask the engine for
 * page 1, and onLoadMore works out how many 20-room pages the chosen province has and asks for the
 * next one. Engine results arrive through the CallBack methods, which accumulate rooms in
 * liveItems and replace provinceNums. View work is posted as runnables on the Handler, and only
 * while a view is set and the Handler is alive.
 */
package cn.v6.sixrooms.presenter;

import android.os.Handler;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LivelistLocationBean;
import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.sixrooms.engine.LivelistLocationEngine;
import cn.v6.sixrooms.engine.LivelistLocationEngine.CallBack;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.view.interfaces.OnActivityListener;

import java.util.ArrayList;
import java.util.List;

public class LivelistLocationPresenter implements CallBack,
		OnActivityListener {

	private LivelistLocationEngine engine;

	/**
	 * 分类列表项
	 */
	ArrayList<LiveItemBean> liveItems = new ArrayList<LiveItemBean>();

	/**
	 * 各省房间数
	 */
	private List<ProvinceNumBean> provinceNums;

	/**
	 * 每次大于0，则请求下一页，否则不请求
	 */
	private int pageCount;
	/**
	 * 当前页
	 */
	private int currentPage;

	/**
	 * 分类页面，房间所拥有方法
	 */
	LiveLocationViewable viewable;

	private Handler handler;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
	 * must be built on a thread that has one for posted runnables to run there.
	 */
	public LivelistLocationPresenter() {
		provinceNums = new ArrayList<ProvinceNumBean>();
		pageCount = 0;
		currentPage = 0;
		handler = new Handler();
		engine = new LivelistLocationEngine(this);
	}

	public void setLiveViewListener(LiveLocationViewable viewable) {
		this.viewable = viewable;
	}

	/**
	 * 刷新本地房屋列表所在省份列表UI及本地房间列表UI
	 * @param pid 省份编号
	 * @param osver 设备操作系统版本
	 * @param devinfo 硬件设备机型
	 */
	public void init(String pid, String osver, String devinfo) {
		// Paging is reset so the next onLoadMore recomputes pageCount from the current province
		// counts; currentPage starts at 1 because page 1 is requested below.
		pageCount = 0;
		currentPage = 1;
		if (viewable != null && handler != null) {
			handler.post(new LivelistInitRunnable(this));
		}
		requestLiveList("1", pid, osver, devinfo);
	}
	
	/**
	 * 刷新房间列表UI 请求第一页数据
	 */
	public void onRefresh(String pid, String osver, String devinfo) {
		// Asks for page 1 only; unlike init, pageCount and currentPage keep their values.
		requestLiveList("1", pid, osver, devinfo);
	}
	/**
	 * 刷新省份列表UI 请求idx+1页房间列表数据
	 * @param pid
	 * @param osver
	 * @param devinfo
	 */
	public void onLoadMore(String pid, String osver, String devinfo) {
		// pageCount is derived only while it is 0, from the provinceNums entry whose pid matches;
		// if none matches or its num is empty, it stays 0 and no further page is requested.
		if (pageCount == 0) {
			for (ProvinceNumBean provinceNumBean : provinceNums) {
				// 遍历省份房间数List
				if (provinceNumBean.getPid().equals(pid)) {
					// 根据传入的省份id选择对应的省份实体类
					String num = provinceNumBean.getNum();
					if (!TextUtils.isEmpty(num)) {
						int k = Integer.parseInt(num);
						int s = Integer.parseInt("20");
						// Rounds up to whole pages of 20: num 45 gives 45 / 20 = 2 with remainder
						// 5, so 3 pages; num 40 gives exactly 2.
						if (k % s == 0) {
							pageCount = k / s;
						} else {
							pageCount = k / s + 1;
						}
					}
				}
			}

		}
		// idx stays empty when no page count is known or currentPage has reached it, e.g. 3 pages
		// with currentPage 3, and then the end-of-list runnable is posted instead of a request.
		String idx = "";
		if (pageCount != 0) {
			if (currentPage < pageCount) {
				currentPage = currentPage + 1;
				idx = currentPage + "";
			}
		}
		if (TextUtils.isEmpty(idx)) {
			if(viewable != null && handler != null){
				handler.post(new LoadMoreEmptyRunnable(this));
			}
		} else {
			requestLiveList(idx, pid, osver, devinfo);
		}
	}

	private void requestLiveList(String idx, String pid, String osver, String devinfo) {
		// With no network the request is skipped and the net-error runnable is posted instead; idx
		// goes in both as the page number and as the last argument, and onLivelistSuccess clears
		// the list when its own idx is "1".
		if (NetworkState.checkNet(PhoneApplication.mContext)) {
			engine.getlivelistlocation(idx, pid, osver, devinfo, idx);
		} else {
			if(viewable != null && handler != null){
				handler.post(new LivelistNetErrorRunnable(this));
			}
		}
	}

	/**
	 * 服务器信息回调
	 */
	@Override
	public void onLivelistSuccess(LivelistLocationBean bean, String idx) {
		// 处理房间列表数据
		if ("1".equals(idx)) {
			// A first page replaces the accumulated rooms; any other page is appended, so
			// liveItems grows across onLoadMore calls.
			this.liveItems.clear();
		}
		this.liveItems.addAll(bean.getRoomList());
		// provinceNums is replaced on each success, so a later pageCount calculation uses the
		// latest counts.
		this.provinceNums = bean.getProvinceNumAry();
		
		// 刷新UI
		if(viewable != null && handler != null){
			handler.post(new LivelistSuccessRunnable(this,bean));
		}
	}

	/**
	 * 无网络或者服务器错误
	 */
	@Override
	public void error(int resId) {
		if(viewable != null && handler != null){
			handler.post(new LivelistErrorRunnable(this));
		}
	}
	
	/**
	 * 直播间返回的错误信息
	 * 
	 * @param msg
	 */
	@Override
	public void handleErrorInfo(final String exception, final String msg) {
		if (viewable != null && handler != null) {
			handler.post(new LivelistErrorInfoRunnable(this, exception, msg));
		}
	}
	
	@Override
	public void onActivityCreate() {
	}

	@Override
	public void onActivityDestrory() {
		if(handler != null){
			// Removing all callbacks and messages with a null token drops pending runnables, and
			// nulling handler makes every later post check fail, so no view work runs after
			// destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * 分类页面，房间所拥有方法
	 */
	public interface LiveLocationViewable {

		/**
		 * 设置主播雷达所在省份列表UI
		 */
		public void updateProvincelistUI(List<ProvinceNumBean> provinceNums, String content);

		/**
		 * 设置主播雷达所有房间列表UI
		 */
		void updateRoomlistUI(List<LiveItemBean> liveItems, String idx);

		/**
		 * 设置网络错误或者服务器错误时的UI
		 */
		public void failed(int resId);

		/**
		 * 下拉到最后一页提示UI
		 */
		public void setViewAtLast();

		/**
		 * 下拉刷新或者换城市，更新UI
		 */
		public void setViewOnRefresh();

		/**
		 * 直播间返回数据时，刷新UI
		 * 
		 * @param exception
		 * @param msg
		 */
		public void handlerResultInfo(String exception, String msg);

	}
}
