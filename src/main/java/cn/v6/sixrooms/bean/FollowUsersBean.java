/*
 * One page of followed users: the page p, totalpage and an info list of FollowUserBean. Page
 * numbers stay strings, and info is null if never set.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class FollowUsersBean {
	private String p;
	private String totalpage;
	private List<FollowUserBean> info;

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<FollowUserBean> getInfo() {
		return info;
	}

	public void setInfo(List<FollowUserBean> info) {
		this.info = info;
	}
}
