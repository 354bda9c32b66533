package cn.v6.sixrooms.bean.im;

public class ImMessageUnreadBean {
	private long uid;
	private String rid;
	private String alias;
	private String userpic;
	private int type;
	private int login;
	private long tmLong;
	private String lasttm;
	/** The text and picture of a received message (typeID 102) */
	private String msg;
	private String pic;

	public String getMsg() {
		return msg;
	}

	public String getPic() {
		return pic;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLogin() {
		return login;
	}

	public void setLogin(int login) {
		this.login = login;
	}

	public long getTmLong() {
		return tmLong;
	}

	public void setTmLong(long tmLong) {
		this.tmLong = tmLong;
	}

	public String getLasttm() {
		return lasttm;
	}

	public void setLasttm(String lasttm) {
		this.lasttm = lasttm;
	}
}
