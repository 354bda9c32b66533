/*
 * Six strings with getters and setters, one instance per entry of MineFansesBean.info.
 */
package cn.v6.sixrooms.bean;

/**
 * 我的粉丝（或守护）：content.info 的一项
 */
public class MineFansBean {
	private String uid;
	private String alias;
	private String rid;
	private String picuser;
	/**
	 * wealthrank is text too, so ranking by it needs a parse first.
	 */
	private String wealthrank;
	/**
	 * isfollow is a String, not a boolean, so callers compare its text; it is null when never set.
	 */
	private String isfollow;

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

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}
}
