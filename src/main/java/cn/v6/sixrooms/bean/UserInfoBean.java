package cn.v6.sixrooms.bean;

/**
 * priv is a comma-separated list of numbers whose first part is the user's identity in the room.
 * analyze reads it into userIdentity; a missing or non-numeric part counts as 0.
 */
public class UserInfoBean {
	private String uid;
	private String urid;
	private String uname;
	private String priv;
	private String userpic;
	private String flag;
	private int userIdentity;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getUserIdentity() {
		return userIdentity;
	}

	public void analyze() {
		userIdentity = 0;
		if (priv == null) {
			return;
		}
		try {
			userIdentity = Integer.parseInt(priv.split(",")[0].trim());
		} catch (NumberFormatException e) {
			userIdentity = 0;
		}
	}
}
