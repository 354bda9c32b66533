/*
 * Groups a list of GiftItemBean under a tag and a tagName, both strings.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapGiftItem {
	private String tag;
	private String tagName;
	/**
	 * The setter keeps the caller's own list, so later changes to that list show through the
	 * getter.
	 */
	private ArrayList<GiftItemBean> giftItemBeans;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public ArrayList<GiftItemBean> getGiftItemBeans() {
		return giftItemBeans;
	}

	public void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
		this.giftItemBeans = giftItemBeans;
	}
}
