/*
 * Six strings with getters and setters: id, rid, alias, picuser, spic and wealthrank.
 */
package cn.v6.sixrooms.bean;

public class RoominfoBean {
	/**
	 * id and rid are separate fields, so setting one leaves the other unchanged.
	 */
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	private String spic;
	/**
	 * wealthrank is text, so ordering by it needs a parse first; as a string "9" sorts after "10".
	 */
	private String wealthrank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getSpic() {
		return spic;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}
}
