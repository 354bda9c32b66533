/*
 * Holds p, pageCount and newid as strings plus a content list of WeiBoListMsgBean.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WeiBoRootMsgBean {
	private String p;
	private String pageCount;
	private String newid;
	/**
	 * The elements are Comparable, so Collections.sort(content) orders them by tm, latest first,
	 * and the sort rearranges this same list.
	 */
	private ArrayList<WeiBoListMsgBean> content;

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getNewid() {
		return newid;
	}

	public void setNewid(String newid) {
		this.newid = newid;
	}

	public ArrayList<WeiBoListMsgBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<WeiBoListMsgBean> content) {
		this.content = content;
	}
}
