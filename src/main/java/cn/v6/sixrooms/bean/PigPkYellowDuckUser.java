/*
 * Entry holding a num string and a nested Captain with getter-only uid, alias and rid strings.
 */
package cn.v6.sixrooms.bean;

public class PigPkYellowDuckUser {
	private String num;
	private Captain captain;

	/**
	 * Sets only num; captain stays null unless set reflectively, so check it before use.
	 */
	public PigPkYellowDuckUser(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}

	public Captain getCaptain() {
		return captain;
	}

	public static class Captain {
		private String uid;
		private String alias;
		private String rid;

		public String getUid() {
			return uid;
		}

		public String getAlias() {
			return alias;
		}

		public String getRid() {
			return rid;
		}
	}
}
