/*
 * Immutable pair of an int number and a desc string, set only in the constructor.
 */
package cn.v6.sixrooms.bean;

public class NumberBean {
	private int number;
	private String desc;

	public NumberBean(int number, String desc) {
		this.number = number;
		this.desc = desc;
	}

	public int getNumber() {
		return number;
	}

	public String getDesc() {
		return desc;
	}
}
