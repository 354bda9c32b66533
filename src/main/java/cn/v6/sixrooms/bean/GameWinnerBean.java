/*
 * Holds uid, outer and name, set once by the constructor; no setter exists, and only outer can be
 * read back.
 */
package cn.v6.sixrooms.bean;

public class GameWinnerBean {
	private String uid;
	private String outer;
	private String name;

	public GameWinnerBean(String uid, String outer, String name) {
		this.uid = uid;
		this.outer = outer;
		this.name = name;
	}

	public String getOuter() {
		return outer;
	}
}
