/*
 * Five strings, each with a getter and setter, for one entry of LiveNoticeUsersBean.list.
 */
package cn.v6.sixrooms.bean;

/**
 * 订阅了开播提醒的主播
 */
public class LiveNoticeUserBean {
	private String uid;
	private String alias;
	private String rid;
	private String pic;
	/**
	 * isLive is a String rather than a boolean, so callers compare its text; null means the field
	 * was never set.
	 */
	private String isLive;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}
}
