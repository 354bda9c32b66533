package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Card views of RankingFragmentAdapter: the title and the top three.
 */
final class RankingFragmentHolder {
	LinearLayout titleLayout;
	TextView titleText;
	ImageView no1NumImage;
	ImageView no1AvatarImage;
	TextView no1NameText;
	TextView no1RidText;
	TextView no2NameText;
	TextView no2RidText;
	TextView no3NameText;
	TextView no3RidText;
}
