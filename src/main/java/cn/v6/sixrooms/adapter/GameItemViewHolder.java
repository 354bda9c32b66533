/*
 * Holds one game row's views in GameCenterAdapter. arrow is the text that the install listener
 * changes to show the download state.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row views of GameCenterAdapter.
 */
final class GameItemViewHolder {
	SimpleDraweeView icon;
	ImageView openIcon;
	TextView name;
	TextView description;
	TextView arrow;
	View downLine;
}
