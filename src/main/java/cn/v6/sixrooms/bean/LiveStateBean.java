/*
 * Room message with getter-only flvtitle and secflvtitle strings, which can only be set
 * reflectively.
 */
package cn.v6.sixrooms.bean;

public class LiveStateBean extends MessageBean {
	private String flvtitle;
	private String secflvtitle;

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getSecflvtitle() {
		return secflvtitle;
	}
}
