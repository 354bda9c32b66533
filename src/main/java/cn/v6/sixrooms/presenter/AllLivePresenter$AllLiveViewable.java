package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;

import java.util.ArrayList;
import java.util.List;

public interface AllLivePresenter$AllLiveViewable {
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

	/**
	 * Gets an integer code, such as 1017 when the presenter finds no network.
	 */
	public void failed(int resultCode);

	/**
	 * 滚动到最底部
	 */
	public void setViewAtLast();

	/**
	 * Gets the result code and message as strings.
	 */
	public void handlerResultInfo(String resultCode, String msg);

}
