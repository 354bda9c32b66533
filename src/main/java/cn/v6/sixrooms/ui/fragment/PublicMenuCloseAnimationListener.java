/*
 * Hides the common room fragment's public menu wrapper when the animation this listener is
 * attached to finishes; the start and repeat callbacks do nothing, so visibility changes only at
 * the end.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 用户菜单滑出结束后隐藏
 */
final class PublicMenuCloseAnimationListener implements Animation.AnimationListener {
	final CommonRoomFragment fragment;

	PublicMenuCloseAnimationListener(CommonRoomFragment fragment) {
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
		// GONE rather than INVISIBLE, so the wrapper also stops taking layout space.
		fragment.publicMenuWrapper.setVisibility(View.GONE);
	}
}
