/*
 * Runnable that logs an update, re-enables the attention button and sets its background from the
 * fragment's followed flag.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

final class FollowButtonUpdater implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;

	FollowButtonUpdater(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		LogUtils.d("FullVerticalRoomFragment", "updateFollow");
		fragment.attentionView.setClickable(true);
		// Not followed shows the add selector, and followed shows the cancel selector, so the
		// button always offers the opposite action.
		if (!fragment.followed) {
			fragment.attentionView
					.setBackgroundResource(R.drawable.bt_attention_add_room_v6_selector);
		} else {
			fragment.attentionView
					.setBackgroundResource(R.drawable.bt_attention_cancle_room_v6_selector);
		}
	}
}
