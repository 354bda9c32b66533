/*
 * A MessageBean adding a type string and a list of SubLiveListBean entries.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class SongLiveListBean extends MessageBean {
	private String type;
	/**
	 * Declared as ArrayList, not List, so the setter accepts only that concrete type.
	 */
	private ArrayList<SubLiveListBean> liveList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}
}
