/*
 * Runnable that sets the attention button background from the fragment's followed flag, then makes
 * the button clickable again.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.zpxcbvn.R;

final class FollowStateUpdater implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;

	FollowStateUpdater(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (!fragment.followed) {
			fragment.attentionView
					.setBackgroundResource(R.drawable.bt_attention_add_room_v6_selector);
		} else {
			fragment.attentionView
					.setBackgroundResource(R.drawable.bt_attention_cancle_room_v6_selector);
		}
		// Unlike FollowButtonUpdater, there is no log, and clickability is restored after the
		// background is chosen rather than before.
		fragment.attentionView.setClickable(true);
	}
}
