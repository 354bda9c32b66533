/*
 * Read-only holder of four strings; with no setters or constructor, its fields can only be set
 * reflectively, and otherwise every getter returns null.
 */
package cn.v6.sixrooms.bean;

public class GiftUpdateBean {
	private String down;
	private String type;
	private String md5;
	private String patchDown;

	public String getDown() {
		return down;
	}

	public String getType() {
		return type;
	}

	public String getMd5() {
		return md5;
	}

	public String getPatchDown() {
		return patchDown;
	}
}
