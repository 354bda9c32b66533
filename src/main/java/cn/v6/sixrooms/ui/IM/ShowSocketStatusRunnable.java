/*
 * Animates the socket status bar into view by moving the fragment's content wrapper top margin
 * toward zero, reposting itself on the fragment's handler every 16 ms.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.RelativeLayout;

/**
 * 将socket状态条滑出：内容区的上边距每帧增加socketStatusOffset，直到0
 */
final class ShowSocketStatusRunnable implements Runnable {
	final IMFriendFragment fragment;

	ShowSocketStatusRunnable(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null || fragment.contentWrapper == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.contentWrapper.getLayoutParams();
		// At least one pixel per step, so a zero offset still ends.
		int step = Math.max(1, (int) fragment.socketStatusOffset);
		// Clamping at 0 stops any overshoot. From -30 with an offset of 10 the margin goes -20,
		// -10, 0. From -5 it lands on 0, not 5.
		params.topMargin = Math.min(0, params.topMargin + step);
		fragment.contentWrapper.setLayoutParams(params);
		// Stops as soon as socketConnected is set, even if the margin is still negative.
		if (params.topMargin < 0 && !fragment.socketConnected) {
			fragment.handler.postDelayed(this, 16);
		}
	}
}
