/*
 * Holds two LiveItemBean lists, allDatas and recFollow, and an ArrayList of LiveTypeBean in
 * parseLiveCount.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalLiveBean {
	private List<LiveItemBean> allDatas;
	private List<LiveItemBean> recFollow;
	/**
	 * Declared as ArrayList, not List, so the setter needs an ArrayList and any other List type
	 * must be copied into one first.
	 */
	private ArrayList<LiveTypeBean> parseLiveCount;

	public List<LiveItemBean> getAllDatas() {
		return allDatas;
	}

	public void setAllDatas(List<LiveItemBean> allDatas) {
		this.allDatas = allDatas;
	}

	public List<LiveItemBean> getRecFollow() {
		return recFollow;
	}

	public void setRecFollow(List<LiveItemBean> recFollow) {
		this.recFollow = recFollow;
	}

	public ArrayList<LiveTypeBean> getParseLiveCount() {
		return parseLiveCount;
	}

	public void setParseLiveCount(ArrayList<LiveTypeBean> parseLiveCount) {
		this.parseLiveCount = parseLiveCount;
	}
}
