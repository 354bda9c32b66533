/*
 * A MessageBean adding four int counters with plain accessors; none of them is computed here.
 */
package cn.v6.sixrooms.bean;

public class VoteBean extends MessageBean {
	/**
	 * All four default to 0 until set, so an unset value cannot be told apart from a real zero.
	 */
	private int votenum;
	private int votetop;
	private int giftnum;
	private int gifttop;

	public int getVotenum() {
		return votenum;
	}

	public void setVotenum(int votenum) {
		this.votenum = votenum;
	}

	public int getVotetop() {
		return votetop;
	}

	public void setVotetop(int votetop) {
		this.votetop = votetop;
	}

	public int getGiftnum() {
		return giftnum;
	}

	public void setGiftnum(int giftnum) {
		this.giftnum = giftnum;
	}

	public int getGifttop() {
		return gifttop;
	}

	public void setGifttop(int gifttop) {
		this.gifttop = gifttop;
	}
}
