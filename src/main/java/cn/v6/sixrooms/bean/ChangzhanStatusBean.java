/*
 * Adds a schedule string and an honor list of plain strings to MessageBean; both stay null until
 * set.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ChangzhanStatusBean extends MessageBean {
	private String schedule;
	private List<String> honor;

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public List<String> getHonor() {
		return honor;
	}

	public void setHonor(List<String> honor) {
		this.honor = honor;
	}
}
