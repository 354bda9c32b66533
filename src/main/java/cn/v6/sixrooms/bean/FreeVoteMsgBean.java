/*
 * Extends MessageBean with fid, from, frid and content strings. These are stored as given, and the
 * setters do no checks, so an empty content is kept as is.
 */
package cn.v6.sixrooms.bean;

/**
 * 1305 免费投票消息：投票的人与内容
 */
public class FreeVoteMsgBean extends MessageBean {
	private String fid;
	private String from;
	private String frid;
	private String content;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
