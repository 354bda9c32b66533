/*
 * Describes one round as eight strings: gid, type, typeid, title, atnum, uanum, btm and etm. It
 * appears in GameLuckIndianaInfo's gid list and as the ngame of GameLuckIndianaResultBean. Values
 * that look numeric, such as atnum, uanum, btm and etm, are stored as text, so callers must parse
 * them before comparing or subtracting.
 */
package cn.v6.sixrooms.bean;

public class GameLuckIndianaInitBean {
	private String gid;
	private String type;
	private String typeid;
	private String title;
	private String atnum;
	private String uanum;
	private String btm;
	private String etm;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAtnum() {
		return atnum;
	}

	public void setAtnum(String atnum) {
		this.atnum = atnum;
	}

	public String getUanum() {
		return uanum;
	}

	public void setUanum(String uanum) {
		this.uanum = uanum;
	}

	public String getBtm() {
		return btm;
	}

	public void setBtm(String btm) {
		this.btm = btm;
	}

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}
}
