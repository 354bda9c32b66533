package cn.v6.sixrooms.adapter.IM;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of IMUndisposedGroupRequestAdapter: the group, its inviter and the agree and refuse
 * buttons.
 */
final class GroupRequestHolder {
	RelativeLayout levelArea;
	ImageView iconView;
	TextView nameView;
	TextView ridView;
	TextView otherInfoView;
	TextView actionView;
	TextView refuseView;
}
