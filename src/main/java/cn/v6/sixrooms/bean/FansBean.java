package cn.v6.sixrooms.bean;

/**
 * One entry of an anchor's fans list; Gson fills it, so the field names are the response keys.
 */
public class FansBean {
	private String uid;
	private String alias;
	private String picuser;
	/** what this fan gave, in coins */
	private String num;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
