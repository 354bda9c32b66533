/*
 * Holds a GiftTypeListAdapter row's label and its background.
 */
package cn.v6.sixrooms.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of GiftTypeListAdapter.
 */
final class GiftTypeViewHolder {
	TextView textView;
	RelativeLayout background;
}
