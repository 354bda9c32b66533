/*
 * Room message adding a toUid and a content string to the inherited type ID, tm and flag.
 */
package cn.v6.sixrooms.bean;

public class LiveMessage extends MessageBean {
	private String toUid;
	private String content;

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
