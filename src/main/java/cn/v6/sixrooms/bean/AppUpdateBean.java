/*
 * Plain getter-and-setter holder for an app-update record. Every field, isForce and appCode
 * included, is a String, so callers interpret the text themselves, and any field is null until
 * set.
 */
package cn.v6.sixrooms.bean;

public class AppUpdateBean {
	private String appCode;
	private String appURL;
	private String isForce;
	private String title;
	private String description;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppURL() {
		return appURL;
	}

	public void setAppURL(String appURL) {
		this.appURL = appURL;
	}

	public String getIsForce() {
		return isForce;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
