package cn.v6.sixrooms.bean;

public class PropBean {
	/** 道具id */
	private String id;
	/** 守护所在的房间号，非守护道具为空 */
	private String rid;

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
}
