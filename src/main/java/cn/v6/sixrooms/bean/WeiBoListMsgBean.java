/*
 * Holds one listed post with an optional WeiBoDetailsBean and a nested forwarded post of the same
 * type, and orders instances by their tm text.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * Sorts newest first by tm (seconds as text); a tm that is not a number sorts last.
 */
public class WeiBoListMsgBean implements Serializable, Comparable<WeiBoListMsgBean> {
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;
	private String alias;
	private String userpic;
	private String tm;
	private String type;
	private String commnum;
	private String forwardnum;
	private WeiBoDetailsBean msgBean;
	/**
	 * Has the same type as this class, so a forward can itself hold a forward; it is null until
	 * set.
	 */
	private WeiBoListMsgBean forWardBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCommnum() {
		return commnum;
	}

	public void setCommnum(String commnum) {
		this.commnum = commnum;
	}

	public String getForwardnum() {
		return forwardnum;
	}

	public void setForwardnum(String forwardnum) {
		this.forwardnum = forwardnum;
	}

	public WeiBoDetailsBean getMsgBean() {
		return msgBean;
	}

	public void setMsgBean(WeiBoDetailsBean msgBean) {
		this.msgBean = msgBean;
	}

	public WeiBoListMsgBean getForWardBean() {
		return forWardBean;
	}

	public void setForWardBean(WeiBoListMsgBean forWardBean) {
		this.forWardBean = forWardBean;
	}

	@Override
	public int compareTo(WeiBoListMsgBean another) {
		long mine = parseTm(tm);
		long other = parseTm(another.tm);
		// Comparing with == and > rather than subtracting avoids long overflow when one side is
		// Long.MIN_VALUE.
		if (mine == other) {
			return 0;
		}
		return mine > other ? -1 : 1;
	}

	/**
	 * Trims before parsing, so " 42 " reads as 42. Null or non-numeric text ends in the catch and
	 * returns Long.MIN_VALUE, so two unparsable tm values compare equal.
	 */
	private static long parseTm(String tm) {
		try {
			return Long.parseLong(tm.trim());
		} catch (Exception e) {
			return Long.MIN_VALUE;
		}
	}
}
