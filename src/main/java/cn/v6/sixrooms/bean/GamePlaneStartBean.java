/*
 * Carries rid, gameid and flag strings. The only constructor takes all three, and the setters may
 * replace them later. It has the same field names as GameStartBean, which stores ints.
 */
package cn.v6.sixrooms.bean;

public class GamePlaneStartBean {
	private String rid;
	private String gameid;
	private String flag;

	public GamePlaneStartBean(String rid, String gameid, String flag) {
		this.rid = rid;
		this.gameid = gameid;
		this.flag = flag;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
