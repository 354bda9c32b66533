/*
 * One jury entry, the element type of the jury and content lists in ChangzhanBeginBean and
 * ChangzhanTimeBean: an alias and an ok string.
 */
package cn.v6.sixrooms.bean;

public class ChangzhanRaterBean {
	private String alias;
	private String ok;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getOk() {
		return ok;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}
}
