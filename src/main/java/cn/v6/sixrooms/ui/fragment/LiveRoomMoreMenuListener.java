/*
 * Relays choices from the live room's more-options popup to the full-screen live fragment. These
 * choices are feedback, the poster page, muting and stream resolution, and the mute and resolution
 * changes are each confirmed with a toast.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.MorePop.MoreListener;
import cn.v6.zpxcbvn.R;

final class LiveRoomMoreMenuListener implements MoreListener {
	final LiveRoomOfFullScreenFragment fragment;
	LiveRoomMoreMenuListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuggestion() {
		LiveRoomOfFullScreenFragment.openFeedback(fragment);
	}

	@Override
	public void onPoster() {
		fragment.livePosterPage.setStation(1);
	}

	@Override
	public void onMuteSound(boolean mute) {
		LiveRoomOfFullScreenFragment.setMute(fragment, mute);
		// The mute state is applied first, then muting toasts the mutesound_off text and unmuting
		// toasts the mutesound_on text.
		String muteSound = mute ? fragment.activity.getResources().getString(R.string.live_morepop_mutesound_off) : fragment.activity.getResources().getString(R.string.live_morepop_mutesound_on);
		ToastUtils.showToast(muteSound);
	}

	@Override
	public void onDefinition(int level) {
		// Level 800 toasts the HD label and any other level toasts the normal label; the publisher
		// then receives the level.
		String text = level == 800 ? fragment.activity.getResources().getString(R.string.live_morepop_hd) : fragment.activity.getResources().getString(R.string.live_morepop_normal);
		ToastUtils.showToast(text);
		fragment.publish.setResolution(level);
	}
}
