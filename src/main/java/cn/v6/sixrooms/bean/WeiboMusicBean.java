/*
 * Holds aid, audname, link, uid and ualias as strings with plain accessors; it has the same field
 * names as WeiBoDetailsBean but does not implement Serializable.
 */
package cn.v6.sixrooms.bean;

public class WeiboMusicBean {
	private String aid;
	private String audname;
	private String link;
	private String uid;
	private String ualias;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAudname() {
		return audname;
	}

	public void setAudname(String audname) {
		this.audname = audname;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUalias() {
		return ualias;
	}

	public void setUalias(String ualias) {
		this.ualias = ualias;
	}
}
