package cn.v6.sixrooms.adapter;

import android.widget.TextView;

/**
 * @Description:礼物gridView头部视图ViewHolder
 */
public class GiftGridListAdapter$HeaderViewHolder {
	/**
	 * Title view for the category header, kept as the header view's tag.
	 */
	public TextView tv_gift_tag;
}
