/*
 * Holds a row number and three LiveItemBean references that start as null and stay so until set,
 * with plain getters and setters and no other logic.
 */
package cn.v6.sixrooms.pojo;

import cn.v6.sixrooms.bean.LiveItemBean;

public class WrapLiveItemBean {
	private int rownum;
	/**
	 * These three fields are package-private, so code in the same package can read them without
	 * the getters, and an unset one returns null.
	 */
	LiveItemBean fColum = null;
	LiveItemBean sColum = null;
	LiveItemBean tColum = null;

	public int getRownum() {
		return rownum;
	}

	public void setRownum(int rownum) {
		this.rownum = rownum;
	}

	public LiveItemBean getfColum() {
		return fColum;
	}

	public void setfColum(LiveItemBean fColum) {
		this.fColum = fColum;
	}

	public LiveItemBean getsColum() {
		return sColum;
	}

	public void setsColum(LiveItemBean sColum) {
		this.sColum = sColum;
	}

	public LiveItemBean gettColum() {
		return tColum;
	}

	public void settColum(LiveItemBean tColum) {
		this.tColum = tColum;
	}

}
