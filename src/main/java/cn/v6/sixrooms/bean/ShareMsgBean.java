/*
 * Serializable share payload of five strings, title, content, picUrl, targetUrl and appName, each
 * with a getter and setter.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class ShareMsgBean implements Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization read streams written before compatible
	 * field changes; fields absent from a stream stay null.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String picUrl;
	private String targetUrl;
	private String appName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
