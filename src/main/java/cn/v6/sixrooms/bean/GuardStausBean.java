/*
 * Room message adding uid, alias and prop strings to the inherited type ID, tm and flag; prop is
 * kept as a String, so its values are compared as text.
 */
package cn.v6.sixrooms.bean;

/**
 * 开通守护的房间通知：谁（uid、alias）开通了哪种守护（prop：7569 银守护，7570 金守护）
 */
public class GuardStausBean extends MessageBean {
	private String uid;
	private String alias;
	private String prop;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}
}
