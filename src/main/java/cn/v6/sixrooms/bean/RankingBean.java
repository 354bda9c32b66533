/*
 * One ranking entry of seven strings, cid, username, rid, pic, wealthrank, coin6rank and cvalue,
 * each with a getter and setter.
 */
package cn.v6.sixrooms.bean;

public class RankingBean {
	private String cid;
	private String username;
	private String rid;
	private String pic;
	private String wealthrank;
	private String coin6rank;
	/**
	 * cvalue is text, so if it holds digits, sorting by it as a string puts "9" after "10"; parse
	 * it first for numeric order.
	 */
	private String cvalue;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public String getCvalue() {
		return cvalue;
	}

	public void setCvalue(String cvalue) {
		this.cvalue = cvalue;
	}
}
