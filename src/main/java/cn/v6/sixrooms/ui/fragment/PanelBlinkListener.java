/*
 * Acts only when the follow-button animation ends, then asks the room fragment to refresh the
 * follow status through postRefreshStatus; the start and repeat events are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.animation.Animation;

/**
 * 关注按钮闪烁结束后刷新按钮的关注状态
 */
final class PanelBlinkListener implements Animation.AnimationListener {
	final CommonRoomFragment fragment;

	PanelBlinkListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.postRefreshStatus();
	}
}
