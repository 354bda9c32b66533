/*
 * Same shape as GameLuckIndianaBuyNumBean, with the two strings gid and num, but a separate type,
 * so the two are not interchangeable.
 */
package cn.v6.sixrooms.bean;

/**
 * 夺宝购买的结果：本轮（gid）里自己已购买的次数
 */
public class GameLuckIndianaUserBean {
	private String gid;
	private String num;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
