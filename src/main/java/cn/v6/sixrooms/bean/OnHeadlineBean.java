/*
 * Getter-only uid, alias and rid strings, set only reflectively; OnHeadlineBeans.top8 holds
 * entries of this type.
 */
package cn.v6.sixrooms.bean;

public class OnHeadlineBean {
	private String uid;
	private String alias;
	private String rid;

	public String getUid() {
		return uid;
	}

	public String getAlias() {
		return alias;
	}

	public String getRid() {
		return rid;
	}
}
