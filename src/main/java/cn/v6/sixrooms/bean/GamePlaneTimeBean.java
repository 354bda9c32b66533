/*
 * Wraps a flag string and a nested Content object. Nothing here checks flag, so content may be
 * null and callers must test both.
 */
package cn.v6.sixrooms.bean;

/**
 * 带你飞/爱神游戏当前一局的时间：flag 为 "001" 时 content 有效
 */
public class GamePlaneTimeBean {
	private String flag;
	private Content content;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * gid：本局id；time：本局已过去的秒数；bettime：本局可下注的秒数
	 */
	public static class Content {
		private String gid;
		/**
		 * time and bettime are kept as strings, so both must be parsed before any arithmetic on
		 * them, such as working out the seconds left.
		 */
		private String time;
		private String bettime;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getBettime() {
			return bettime;
		}

		public void setBettime(String bettime) {
			this.bettime = bettime;
		}
	}
}
