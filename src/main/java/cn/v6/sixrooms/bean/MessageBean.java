/*
 * Base for room messages, giving each subclass an int type ID, a long tm and a flag string, which
 * read 0, 0 and null until set.
 */
package cn.v6.sixrooms.bean;

public class MessageBean {
	private int typeID;
	private long tm;
	private String flag;

	public int getTypeId() {
		return typeID;
	}

	public void setTypeId(int typeId) {
		this.typeID = typeId;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
