package cn.v6.sixrooms.adapter;

import android.widget.GridView;

/**
 * Row view of ShopCarAdapter: the grid of one car section.
 */
final class GiftGridHolder {
	GridView gridView;
}
