/*
 * Adds content, t and type strings to MessageBean. None is validated, and all three read null
 * until set.
 */
package cn.v6.sixrooms.bean;

public class ErrorBean extends MessageBean {
	private String content;
	private String t;
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
