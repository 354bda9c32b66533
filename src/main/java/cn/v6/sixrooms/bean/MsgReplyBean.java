/*
 * Holds one reply: uid, alias, rid, userpic, wealthrank and coin6rank strings, a tuid and talias
 * pair, msg text, tm, stm and sit strings, and a WeiBoForwardPicBean in pic.
 */
package cn.v6.sixrooms.bean;

public class MsgReplyBean {
	private String uid;
	/**
	 * tm and stm are strings, so if they hold digits, comparing them as text only matches numeric
	 * order at equal length: "9" sorts after "10".
	 */
	private String tm;
	private String msg;
	private String stm;
	private String sit;
	/**
	 * tuid and talias mirror uid and alias with a t prefix and have their own setters, so the two
	 * pairs are set independently.
	 */
	private String tuid;
	private String talias;
	private String rid;
	private String alias;
	private String userpic;
	private String wealthrank;
	private String coin6rank;
	/**
	 * pic is the only non-string field and stays null unless set.
	 */
	private WeiBoForwardPicBean pic;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getStm() {
		return stm;
	}

	public void setStm(String stm) {
		this.stm = stm;
	}

	public String getSit() {
		return sit;
	}

	public void setSit(String sit) {
		this.sit = sit;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getTalias() {
		return talias;
	}

	public void setTalias(String talias) {
		this.talias = talias;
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

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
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

	public WeiBoForwardPicBean getPic() {
		return pic;
	}

	public void setPic(WeiBoForwardPicBean pic) {
		this.pic = pic;
	}
}
