package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Section header views of GameCenterAdapter.
 */
final class GameHeaderViewHolder {
	TextView title;
	View upLine;
}
