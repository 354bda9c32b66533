/*
 * Holds one eid string with a getter and setter, null until set.
 */
package cn.v6.sixrooms.bean;

public class RoomEventFloatBean {
	private String eid;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}
}
