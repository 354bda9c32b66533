/*
 * One followed user, the element type of FollowUsersBean's info list: uid, username, rid, pic,
 * wealthrank, isLive and isSpecial. Every value is a string, including the flag-like ones, so
 * callers compare text rather than booleans.
 */
package cn.v6.sixrooms.bean;

public class FollowUserBean {
	private String uid;
	private String username;
	private String rid;
	private String pic;
	private String wealthrank;
	/**
	 * A string, not a boolean, and null when never set.
	 */
	private String isLive;
	private String isSpecial;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(String isSpecial) {
		this.isSpecial = isSpecial;
	}
}
