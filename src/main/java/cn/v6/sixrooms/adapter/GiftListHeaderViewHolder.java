package cn.v6.sixrooms.adapter;

import android.widget.TextView;

/**
 * Header view of GiftListAdapter.
 */
final class GiftListHeaderViewHolder {
	TextView textView;
}
