/*
 * One GiftListBean entry of uname, picUrl and num, all strings, so num needs parsing before any
 * arithmetic.
 */
package cn.v6.sixrooms.bean;

public class GiftListItemBean {
	private String uname;
	private String picUrl;
	private String num;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
