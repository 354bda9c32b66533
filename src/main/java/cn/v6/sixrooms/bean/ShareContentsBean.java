/*
 * Holds title and contents strings, each with a getter and setter and null until set.
 */
package cn.v6.sixrooms.bean;

public class ShareContentsBean {
	private String title;
	private String contents;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
