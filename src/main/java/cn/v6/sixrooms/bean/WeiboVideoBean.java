/*
 * A serializable holder of link, url, uid and ualias strings, each stored exactly as set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class WeiboVideoBean implements Serializable {
	/**
	 * Fixed at 1L; changing it breaks the reading of instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;
	private String link;
	private String url;
	private String uid;
	private String ualias;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
