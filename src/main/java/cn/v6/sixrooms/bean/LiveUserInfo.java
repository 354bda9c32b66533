/*
 * Holds uid, alias and rid strings, each with a getter and setter; LiveBroadcastBean.current is of
 * this type.
 */
package cn.v6.sixrooms.bean;

/**
 * 301 消息的content：当前直播的主播
 */
public class LiveUserInfo {
	private String uid;
	private String alias;
	private String rid;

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
}
