/*
 * Runnable that re-enables the attention button and then asks the fragment for a delayed refresh.
 */
package cn.v6.sixrooms.ui.fragment;

final class FollowRefresher implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;

	FollowRefresher(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.attentionView.setClickable(true);
		fragment.postDelayedRefresh();
	}
}
