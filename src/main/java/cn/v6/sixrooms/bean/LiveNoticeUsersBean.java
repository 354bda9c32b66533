/*
 * Page wrapper of the p and allcount strings plus a list of LiveNoticeUserBean, each null until
 * set; allcount is text, so comparing it needs a parse.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class LiveNoticeUsersBean {
	private String p;
	private String allcount;
	private List<LiveNoticeUserBean> list;

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}

	public List<LiveNoticeUserBean> getList() {
		return list;
	}

	public void setList(List<LiveNoticeUserBean> list) {
		this.list = list;
	}
}
