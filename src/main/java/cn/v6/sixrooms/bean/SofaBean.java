/*
 * Six string fields with plain getters and setters; nothing here parses or checks them, so site
 * and num stay as text.
 */
package cn.v6.sixrooms.bean;

/**
 * 沙发：位置site上的用户与抢沙发的数量
 */
public class SofaBean {
	private String site;
	private String uid;
	private String alias;
	private String rid;
	private String picuser;
	/**
	 * num is a string, so any code that needs a count must parse it first.
	 */
	private String num;

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
