/*
 * Three int counters and a pic string; isNewNotice reports whether any of com, msg or newfans is
 * above zero.
 */
package cn.v6.sixrooms.bean;

public class NewDynamicInfoBean {
	private int com;
	private int msg;
	private int newfans;
	private String pic;

	public int getCom() {
		return com;
	}

	public void setCom(int com) {
		this.com = com;
	}

	public int getMsg() {
		return msg;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}

	public int getNewfans() {
		return newfans;
	}

	public void setNewfans(int newfans) {
		this.newfans = newfans;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * For com 0, msg 2 and newfans 0 it returns true; negative counts do not count.
	 */
	public boolean isNewNotice() {
		return com > 0 || msg > 0 || newfans > 0;
	}
}
