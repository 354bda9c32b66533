/*
 * Caches the views of one search row so a recycled row is rebound without new lookups.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of SearchListAdapter.
 */
final class SearchItemHolder {
	ImageView avatarImage;
	TextView nameText;
	TextView roomIdText;
	ImageView wealthRankImage;
	TextView playingText;
	ImageView lineImage;
}
