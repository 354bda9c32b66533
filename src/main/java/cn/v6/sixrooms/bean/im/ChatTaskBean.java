package cn.v6.sixrooms.bean.im;

public class ChatTaskBean {
	private long tm;
	private long mid;

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}
}
