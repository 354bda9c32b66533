/*
 * Holds rid, gameid, loopid and flag as ints, all set by the only constructor. GamePlaneStartBean
 * keeps the same values as strings, so callers here must convert them first, and a value that is
 * not a number cannot be stored.
 */
package cn.v6.sixrooms.bean;

public class GameStartBean {
	private int rid;
	private int gameid;
	private int loopid;
	private int flag;

	public GameStartBean(int rid, int gameid, int loopid, int flag) {
		this.rid = rid;
		this.gameid = gameid;
		this.loopid = loopid;
		this.flag = flag;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public int getLoopid() {
		return loopid;
	}

	public void setLoopid(int loopid) {
		this.loopid = loopid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
