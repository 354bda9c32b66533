/*
 * Four strings with getters and setters: spredPic, starttime, allgetnum and recordtype.
 */
package cn.v6.sixrooms.bean;

public class LiveinfoBean {
	private String spredPic;
	/**
	 * starttime and allgetnum are stored as text, so any time or count math needs a parse first,
	 * and null means never set.
	 */
	private String starttime;
	private String allgetnum;
	private String recordtype;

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

	public String getAllgetnum() {
		return allgetnum;
	}

	public void setAllgetnum(String allgetnum) {
		this.allgetnum = allgetnum;
	}

	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}
}
