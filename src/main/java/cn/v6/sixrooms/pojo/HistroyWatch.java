package cn.v6.sixrooms.pojo;

import java.io.Serializable;

/**
 * One watched room in the browsing history. id is the database row id, null before the row is
 * stored; tm is the time of the visit in milliseconds.
 */
public class HistroyWatch implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String rid;
	private String picuser;
	private String alias;
	private String wealthrank;
	private long tm;
	private String uid;

	public HistroyWatch(Integer id, String rid, String picuser, String alias, String wealthrank, long tm, String uid) {
		this.id = id;
		this.rid = rid;
		this.picuser = picuser;
		this.alias = alias;
		this.wealthrank = wealthrank;
		this.tm = tm;
		this.uid = uid;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
