/*
 * Three strings, flag, content and key, each with a getter and setter; this is not a MessageBean,
 * so its flag is its own field.
 */
package cn.v6.sixrooms.bean;

public class OrderStatusBean {
	private String flag;
	private String content;
	private String key;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
