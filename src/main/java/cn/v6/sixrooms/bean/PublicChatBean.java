/*
 * Room message with the same getter-only fields as PrivateChatBean, fid, frid, from, tid, trid, to
 * and content, set only reflectively; its type alone tells the two apart.
 */
package cn.v6.sixrooms.bean;

public class PublicChatBean extends MessageBean {
	private String fid;
	private String frid;
	private String from;
	private String tid;
	private String trid;
	private String to;
	private String content;

	public String getFid() {
		return fid;
	}

	public String getFrid() {
		return frid;
	}

	public String getFrom() {
		return from;
	}

	public String getTid() {
		return tid;
	}

	public String getTrid() {
		return trid;
	}

	public String getTo() {
		return to;
	}

	public String getContent() {
		return content;
	}
}
