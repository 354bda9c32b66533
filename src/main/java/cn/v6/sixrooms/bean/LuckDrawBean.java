/*
 * Holds count and unit as strings, each with a getter and setter; both are null until set.
 */
package cn.v6.sixrooms.bean;

public class LuckDrawBean {
	private String count;
	private String unit;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
