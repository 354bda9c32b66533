/*
 * Extends MessageBean with sender and receiver strings and a nested Content, all with plain
 * accessors and no parsing.
 */
package cn.v6.sixrooms.bean;

/**
 * 1304 红包消息：发红包的人、收红包的人与红包数
 */
public class SubRedBean extends MessageBean {
	private String fid;
	private String from;
	private String frid;
	private String tid;
	private String to;
	/**
	 * Null until setContent runs, and getContent returns it as is, so callers must check for null
	 * before reading its counts.
	 */
	private Content content;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * 红包数与发红包的人剩下的红包数
	 */
	public static class Content {
		/**
		 * Both counts are strings, so any arithmetic on them needs parsing first.
		 */
		private String num;
		private String currentRed;

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getCurrentRed() {
			return currentRed;
		}

		public void setCurrentRed(String currentRed) {
			this.currentRed = currentRed;
		}
	}
}
