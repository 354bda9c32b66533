/*
 * Carries outer, gid, inner and loopid for a game; the constructor sets all four, and
 * GameResultBean holds one as its gameInfo.
 */
package cn.v6.sixrooms.bean;

public class GameInfoBean {
	private int outer;
	private String gid;
	private int inner;
	private int loopid;

	/**
	 * No no-arg constructor is declared, so every instance starts with all four values given by
	 * the caller.
	 */
	public GameInfoBean(int outer, String gid, int inner, int loopid) {
		this.outer = outer;
		this.gid = gid;
		this.inner = inner;
		this.loopid = loopid;
	}

	public int getOuter() {
		return outer;
	}

	public void setOuter(int outer) {
		this.outer = outer;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public int getInner() {
		return inner;
	}

	public void setInner(int inner) {
		this.inner = inner;
	}

	public int getLoopid() {
		return loopid;
	}

	public void setLoopid(int loopid) {
		this.loopid = loopid;
	}
}
