/*
 * Page wrapper of p and totalpage strings and an info list of MineFansBean; totalpage must be
 * parsed before comparing it with a page number.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class MineFansesBean {
	private String p;
	private String totalpage;
	private List<MineFansBean> info;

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

	public List<MineFansBean> getInfo() {
		return info;
	}

	public void setInfo(List<MineFansBean> info) {
		this.info = info;
	}
}
