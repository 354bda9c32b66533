/*
 * Holds five values for one list entry through plain accessors; status is the only int, and the
 * rest are strings.
 */
package cn.v6.sixrooms.bean;

public class SubLiveListBean {
	private String uid;
	private String mscName;
	private String mscFirst;
	/**
	 * Defaults to 0 until setStatus runs, so an unset status reads the same as a real 0.
	 */
	private int status;
	private String salias;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMscName() {
		return mscName;
	}

	public void setMscName(String mscName) {
		this.mscName = mscName;
	}

	public String getMscFirst() {
		return mscFirst;
	}

	public void setMscFirst(String mscFirst) {
		this.mscFirst = mscFirst;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSalias() {
		return salias;
	}

	public void setSalias(String salias) {
		this.salias = salias;
	}
}
