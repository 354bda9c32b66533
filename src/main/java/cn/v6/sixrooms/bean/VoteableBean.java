/*
 * Pairs an able flag, which is false by default, with a flag string.
 */
package cn.v6.sixrooms.bean;

public class VoteableBean {
	private boolean able;
	private String flag;

	public boolean isAble() {
		return able;
	}

	public void setAble(boolean able) {
		this.able = able;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
