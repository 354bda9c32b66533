/*
 * Room message adding name, msgid, rid, urid and type strings and an int rank to the inherited
 * fields.
 */
package cn.v6.sixrooms.bean;

public class RoomUpgradeMsg extends MessageBean {
	private String name;
	/**
	 * rank is an int, reading 0 when never set.
	 */
	private int rank;
	private String msgid;
	private String rid;
	private String urid;
	/**
	 * type is a String here, apart from the inherited int type ID.
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
