package cn.v6.sixrooms.bean.im;

public class ImGroupBean {
	private String gid;
	private String alias;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
