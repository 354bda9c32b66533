/*
 * Holds alias, title and sendnum strings plus ngame, a nested GameLuckIndianaInitBean. ngame stays
 * null unless set, so readers should check it before use.
 */
package cn.v6.sixrooms.bean;

public class GameLuckIndianaResultBean {
	private String alias;
	private String title;
	private String sendnum;
	private GameLuckIndianaInitBean ngame;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendnum() {
		return sendnum;
	}

	public void setSendnum(String sendnum) {
		this.sendnum = sendnum;
	}

	public GameLuckIndianaInitBean getNgame() {
		return ngame;
	}

	public void setNgame(GameLuckIndianaInitBean ngame) {
		this.ngame = ngame;
	}
}
