package cn.v6.sixrooms.bean.im;

public class ImGroupUserRoomInfoBean {
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
