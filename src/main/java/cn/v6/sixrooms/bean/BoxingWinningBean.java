/*
 * Adds four strings to MessageBean: msg, tuid, trid and url. All start null, and the setters store
 * values as given, without trimming or checks.
 */
package cn.v6.sixrooms.bean;

public class BoxingWinningBean extends MessageBean {
	private String msg;
	private String tuid;
	private String trid;
	private String url;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getTrid() {
		return trid;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
