/*
 * Plain holder of three string fields, tid, sourcepath and comNum, with getters and setters;
 * comNum is stored as a string, not a number.
 */
package cn.v6.sixrooms.pojo;

public class NetPic {
	private String tid;
	private String sourcepath;
	private String comNum;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

	public String getComNum() {
		return comNum;
	}

	public void setComNum(String comNum) {
		this.comNum = comNum;
	}
}
