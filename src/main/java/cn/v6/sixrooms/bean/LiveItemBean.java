/*
 * Holds one live list entry's strings plus an int typeId; LivelistLocationBean.roomList and the
 * LocalLiveBean lists hold entries of this type.
 */
package cn.v6.sixrooms.bean;

public class LiveItemBean {
	/**
	 * rid, uid, flvtitle and secflvtitle have getters only, so they can only be set reflectively
	 * and callers cannot change them.
	 */
	private String rid;
	private String uid;
	private String flvtitle;
	private String secflvtitle;
	private String type;
	private String title;
	/**
	 * typeId is an int and reads 0 when never set, unlike the string type field, which reads null.
	 */
	private int typeId;
	private String alias;
	private String pic;
	private String count;

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getSecflvtitle() {
		return secflvtitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
