/*
 * Wraps a tag, a data string and an Exception object in a MessageBean. getE returns the same
 * exception instance that was set.
 */
package cn.v6.sixrooms.bean;

public class CustomExceptionBean extends MessageBean {
	private String tag;
	private String data;
	private Exception e;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}
}
