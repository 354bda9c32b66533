package cn.v6.sixrooms.bean;

public class LiveinfoBean {
	private String spredPic;
	private String starttime;

	public String getSpredPic() {
		return spredPic;
	}

	public void setSpredPic(String spredPic) {
		this.spredPic = spredPic;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
