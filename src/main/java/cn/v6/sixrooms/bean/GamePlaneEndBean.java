package cn.v6.sixrooms.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One finished round: its gid, the outcome (outer) and the winners keyed by uid. users is null
 * when the message carried none.
 */
public class GamePlaneEndBean {
	private String gid;
	private String outer;
	private Map<String, GamePlaneUser> users;

	public GamePlaneEndBean(String gid, String outer, Map<String, ? extends GamePlaneUser> users) {
		this.gid = gid;
		this.outer = outer;
		if (users != null) {
			this.users = new LinkedHashMap<String, GamePlaneUser>(users);
		}
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getOuter() {
		return outer;
	}

	public void setOuter(String outer) {
		this.outer = outer;
	}

	public Map<String, GamePlaneUser> getUsers() {
		return users;
	}

	public void setUsers(Map<String, GamePlaneUser> users) {
		this.users = users;
	}

	/**
	 * A winner of the round. win maps a prize id to the amount won, e.g. "7333" to the number of
	 * emeralds.
	 */
	public static class GamePlaneUser {
		private String name;
		private Map<String, String> win;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Map<String, String> getWin() {
			return win;
		}

		public void setWin(Map<String, String> win) {
			this.win = win;
		}
	}
}
