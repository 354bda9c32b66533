/*
 * Like BoxingCloseBean, adds only a boxid string to MessageBean.
 */
package cn.v6.sixrooms.bean;

public class BoxingVoteBean extends MessageBean {
	private String boxid;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
}
