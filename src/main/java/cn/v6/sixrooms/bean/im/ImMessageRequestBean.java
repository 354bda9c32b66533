package cn.v6.sixrooms.bean.im;

public class ImMessageRequestBean {
	private String uid;
	private String rid;
	private String alias;
	private String userpic;
	private int coin6rank;
	private int wealthrank;
	private String gid;
	private String galias;
	private String groupalias;
	private String grouppic;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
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

	public int getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGalias() {
		return galias;
	}

	public void setGalias(String galias) {
		this.galias = galias;
	}

	public String getGroupalias() {
		return groupalias;
	}

	public void setGroupalias(String groupalias) {
		this.groupalias = groupalias;
	}

	public String getGrouppic() {
		return grouppic;
	}

	public void setGrouppic(String grouppic) {
		this.grouppic = grouppic;
	}
}
