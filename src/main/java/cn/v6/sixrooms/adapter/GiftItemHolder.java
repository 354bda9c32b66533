/*
 * Holds one row's views in RepertoryGiftListAdapter: image, name, count and price, get button and
 * description.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of RepertoryGiftListAdapter.
 */
final class GiftItemHolder {
	ImageView giftImage;
	TextView nameText;
	TextView numPriceText;
	TextView getButton;
	TextView descriptionText;
}
