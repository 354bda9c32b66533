/*
 * Holds one currentRed string, null until set.
 */
package cn.v6.sixrooms.bean;

public class RedBean {
	private String currentRed;

	public String getCurrentRed() {
		return currentRed;
	}

	public void setCurrentRed(String currentRed) {
		this.currentRed = currentRed;
	}
}
