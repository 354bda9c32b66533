/*
 * Pairs a boxid with an int win on top of MessageBean; win reads 0 when never set.
 */
package cn.v6.sixrooms.bean;

public class BoxingWinVictoryBean extends MessageBean {
	private String boxid;
	private int win;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}
}
