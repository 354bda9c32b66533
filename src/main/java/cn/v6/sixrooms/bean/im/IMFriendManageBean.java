package cn.v6.sixrooms.bean.im;

import java.util.List;

public class IMFriendManageBean {
	private String act;
	private List<ImMessageRequestBean> requestList;

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public List<ImMessageRequestBean> getRequestList() {
		return requestList;
	}

	public void setRequestList(List<ImMessageRequestBean> requestList) {
		this.requestList = requestList;
	}
}
