/*
 * Holds one GiftGridListAdapter cell: picture, price, name, background, the right and bottom grid
 * lines and the selected mark.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cell views of GiftGridListAdapter.
 */
final class GiftTagViewHolder {
	ImageView image;
	TextView price;
	TextView name;
	RelativeLayout background;
	View rightLine;
	View bottomLine;
	ImageView selectedIcon;
}
