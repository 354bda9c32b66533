/*
 * Holds one sourcepath string, stored and returned unchanged by its accessors.
 */
package cn.v6.sixrooms.bean;

public class UserPictureBean {
	private String sourcepath;

	public String getSourcepath() {
		return sourcepath;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}
}
