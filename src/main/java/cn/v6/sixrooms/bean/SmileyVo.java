/*
 * Holds one faceName string, set and read through plain accessors.
 */
package cn.v6.sixrooms.bean;

public class SmileyVo {
	private String faceName;

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
