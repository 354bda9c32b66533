/*
 * Extends MessageBean with a duration kept as a string and a jury list of ChangzhanRaterBean; the
 * list stays null if never set.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ChangzhanBeginBean extends MessageBean {
	private String duration;
	private List<ChangzhanRaterBean> jury;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public List<ChangzhanRaterBean> getJury() {
		return jury;
	}

	public void setJury(List<ChangzhanRaterBean> jury) {
		this.jury = jury;
	}
}
