/*
 * A MessageBean adding coin6, wealth and gid, each kept as a string exactly as set.
 */
package cn.v6.sixrooms.bean;

public class UpdateCoinWealthBean extends MessageBean {
	/**
	 * Text, not a number, so parse it before comparing or adding.
	 */
	private String coin6;
	private String wealth;
	private String gid;

	public String getCoin6() {
		return coin6;
	}

	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}

	public String getWealth() {
		return wealth;
	}

	public void setWealth(String wealth) {
		this.wealth = wealth;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
