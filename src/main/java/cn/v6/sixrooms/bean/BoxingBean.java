/*
 * Adds one boxing match to the fields MessageBean supplies: a boxid, a title, two int values state
 * and win, an isVote int, and the two BoxingBoxer sides. The setters store values unchanged and
 * check no range.
 */
package cn.v6.sixrooms.bean;

/**
 * isVote stays -1 when the message does not report it.
 */
public class BoxingBean extends MessageBean {
	private String boxid;
	private String title;
	/**
	 * state and win are plain ints that read 0 when never set, so 0 cannot be told apart from
	 * unset.
	 */
	private int state;
	private int win;
	private int isVote = -1;
	/**
	 * boxer1 and boxer2 stay null until set. Their getters return the stored object itself, so
	 * edits made through it show in this bean.
	 */
	private BoxingBoxer boxer1;
	private BoxingBoxer boxer2;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getIsVote() {
		return isVote;
	}

	public void setIsVote(int isVote) {
		this.isVote = isVote;
	}

	public BoxingBoxer getBoxer1() {
		return boxer1;
	}

	public void setBoxer1(BoxingBoxer boxer1) {
		this.boxer1 = boxer1;
	}

	public BoxingBoxer getBoxer2() {
		return boxer2;
	}

	public void setBoxer2(BoxingBoxer boxer2) {
		this.boxer2 = boxer2;
	}
}
