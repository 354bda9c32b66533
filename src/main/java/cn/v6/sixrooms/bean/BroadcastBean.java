/*
 * Extends MessageBean with from and to names, a content text, a boolean rankFlag and an int rank.
 */
package cn.v6.sixrooms.bean;

public class BroadcastBean extends MessageBean {
	private String from;
	private String to;
	private String content;
	/**
	 * rankFlag and rank are set separately and nothing ties them together, so rank reads 0 when
	 * unset whatever rankFlag holds.
	 */
	private boolean rankFlag;
	private int rank;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isRankFlag() {
		return rankFlag;
	}

	public void setRankFlag(boolean rankFlag) {
		this.rankFlag = rankFlag;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
