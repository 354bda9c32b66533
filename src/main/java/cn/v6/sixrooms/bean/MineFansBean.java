package cn.v6.sixrooms.bean;

public class MineFansBean {
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
