/*
 * Adds only a boxid string to MessageBean; nothing else is stored.
 */
package cn.v6.sixrooms.bean;

public class BoxingCloseBean extends MessageBean {
	private String boxid;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
}
