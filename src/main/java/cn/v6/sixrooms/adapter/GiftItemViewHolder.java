/*
 * Holds one GiftItemAdapter cell's views: picture, price, name and the background behind them.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cell views of GiftItemAdapter.
 */
final class GiftItemViewHolder {
	ImageView image;
	TextView price;
	TextView name;
	RelativeLayout background;
}
