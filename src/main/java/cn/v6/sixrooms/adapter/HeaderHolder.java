package cn.v6.sixrooms.adapter;

import android.widget.TextView;

/**
 * Section header view of ShopCarAdapter.
 */
final class HeaderHolder {
	TextView titleView;
}
