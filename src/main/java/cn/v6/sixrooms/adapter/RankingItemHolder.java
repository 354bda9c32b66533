/*
 * Caches the views of one ranking row so a recycled row is rebound without looking them up again.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row views of RankingAdapter.
 */
final class RankingItemHolder {
	TextView rankNum;
	SimpleDraweeView avatar;
	ImageView levelIcon;
	TextView nickname;
	TextView detail;
	ImageView icon;
}
