/*
 * Room message carrying a list of GiftListItemBean entries in content, which stays null until set.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class GiftListBean extends MessageBean {
	private List<GiftListItemBean> content;

	public List<GiftListItemBean> getContent() {
		return content;
	}

	public void setContent(List<GiftListItemBean> content) {
		this.content = content;
	}
}
