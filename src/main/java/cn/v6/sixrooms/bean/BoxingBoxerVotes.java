/*
 * Carries a total for each boxer of the match named by boxid, on top of MessageBean's fields; each
 * total is a long that defaults to 0.
 */
package cn.v6.sixrooms.bean;

public class BoxingBoxerVotes extends MessageBean {
	private String boxid;
	private long boxer1;
	private long boxer2;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}

	public long getBoxer1() {
		return boxer1;
	}

	public void setBoxer1(long boxer1) {
		this.boxer1 = boxer1;
	}

	public long getBoxer2() {
		return boxer2;
	}

	public void setBoxer2(long boxer2) {
		this.boxer2 = boxer2;
	}
}
