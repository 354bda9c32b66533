/*
 * Holds id, rid, name and isUse strings, each with a getter and setter.
 */
package cn.v6.sixrooms.bean;

public class PropBean {
	/** 道具id */
	private String id;
	/** 守护所在的房间号，非守护道具为空 */
	private String rid;
	private String name;
	/**
	 * isUse is a String, not a boolean, so callers compare its text; null means never set.
	 */
	private String isUse;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
}
