package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.GiftItemBean;

public interface GiftGridListAdapter$OnSelectedListener {
	/**
	 * Called with the bean of the gift cell the user selected.
	 */
	public void onSelected(GiftItemBean giftItemBean);
}
