/*
 * Groups one row's image view, title view and item layout together.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of ColumnTypeAdapter.
 */
final class ColumnTypeHolder {
	ImageView imageView;
	TextView titleView;
	RelativeLayout itemLayout;
}
