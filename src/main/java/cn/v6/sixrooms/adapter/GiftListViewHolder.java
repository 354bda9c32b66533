package cn.v6.sixrooms.adapter;

import android.widget.GridView;

/**
 * Row view of GiftListAdapter: the grid of one gift category.
 */
final class GiftListViewHolder {
	GridView gridView;
}
