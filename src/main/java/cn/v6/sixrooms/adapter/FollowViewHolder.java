/*
 * Holds the row views that FollowUserAdapter fills for each followed user.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row views of FollowUserAdapter.
 */
final class FollowViewHolder {
	TextView nameView;
	TextView numView;
	TextView livingFlag;
	SimpleDraweeView identityView;
	ImageView levelView;
	ImageView followView;
	View dividerView;
}
