package cn.v6.sixrooms.bean.im;

/**
 * rid is the room number. The flags isRid and both are set on the client: isRid for a hit found
 * by room number, both for one found by nickname as well.
 */
public class IMSearchResultUserInfoBean {
	private String uid;
	private String rid;
	private String alias;
	private String picuser;
	private String key;
	private int wealthrank;
	private int coin6rank;
	private int isLive;
	private boolean isRid;
	private boolean both;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	public int getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public int isLive() {
		return isLive;
	}

	public void setLive(int isLive) {
		this.isLive = isLive;
	}

	public boolean isRid() {
		return isRid;
	}

	public void setRid(boolean isRid) {
		this.isRid = isRid;
	}

	public boolean isBoth() {
		return both;
	}

	public void setBoth(boolean both) {
		this.both = both;
	}
}
