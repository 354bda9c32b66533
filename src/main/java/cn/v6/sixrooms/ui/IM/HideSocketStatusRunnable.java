/*
 * Slides the socket status bar out of view by stepping contentWrapper's top margin upward,
 * reposting itself on the fragment's handler about every 16 ms.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.RelativeLayout;

/**
 * 将socket状态条收起：内容区的上边距每帧减少socketStatusOffset，直到-socketStatusHeight
 */
final class HideSocketStatusRunnable implements Runnable {
	final IMFriendFragment fragment;

	HideSocketStatusRunnable(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null || fragment.contentWrapper == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.contentWrapper.getLayoutParams();
		// At least 1 pixel, so a fractional offset cannot stall the loop.
		int step = Math.max(1, (int) fragment.socketStatusOffset);
		// Clamped so the margin never goes past -socketStatusHeight.
		params.topMargin = Math.max(-fragment.socketStatusHeight, params.topMargin - step);
		fragment.contentWrapper.setLayoutParams(params);
		// Stops when the socket drops again, so it does not fight a ShowSocketStatusRunnable.
		if (params.topMargin > -fragment.socketStatusHeight && fragment.socketConnected) {
			fragment.handler.postDelayed(this, 16);
		}
	}
}
