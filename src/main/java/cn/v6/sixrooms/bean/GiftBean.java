/*
 * Extends MessageBean with a gift event: fid, frid, tid and trid ids, item and num as ints, and
 * from, to and msg strings.
 */
package cn.v6.sixrooms.bean;

public class GiftBean extends MessageBean {
	/**
	 * All the ints default to 0, so an unset id or count reads as 0 rather than null.
	 */
	private int fid;
	private int frid;
	private int tid;
	private int trid;
	private int item;
	/**
	 * An int, so a count read from text must be parsed before setNum is called.
	 */
	private int num;
	private String from;
	private String to;
	private String msg;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFrid() {
		return frid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTrid() {
		return trid;
	}

	public void setTrid(int trid) {
		this.trid = trid;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
