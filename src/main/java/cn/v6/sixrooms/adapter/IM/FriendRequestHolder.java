package cn.v6.sixrooms.adapter.IM;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of IMUndisposedFriendRequestAdapter: the requester, the agree button and the more
 * panel with move-to-blacklist and refuse.
 */
final class FriendRequestHolder {
	ImageView iconView;
	ImageView levelView;
	TextView nameView;
	TextView ridView;
	ImageView starLevelView;
	TextView actionView;
	ImageView moreView;
	TextView moveToBlackView;
	TextView refuseView;
	LinearLayout moreLayout;
}
