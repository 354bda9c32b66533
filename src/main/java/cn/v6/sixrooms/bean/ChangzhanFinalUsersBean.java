/*
 * Wraps a content list of ChangzhanFinalUserBean in a MessageBean; getContent returns the stored
 * list itself, or null if unset.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ChangzhanFinalUsersBean extends MessageBean {
	private List<ChangzhanFinalUserBean> content;

	public List<ChangzhanFinalUserBean> getContent() {
		return content;
	}

	public void setContent(List<ChangzhanFinalUserBean> content) {
		this.content = content;
	}
}
