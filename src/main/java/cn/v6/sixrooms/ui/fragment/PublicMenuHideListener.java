/*
 * Hides the live room fragment's public menu wrapper once the attached animation ends, leaving the
 * view untouched while the animation starts or repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the public menu's fade-out: the menu wrapper is hidden.
 */
final class PublicMenuHideListener implements Animation.AnimationListener {
	final LiveRoomOfCommonFragment outer;

	PublicMenuHideListener(LiveRoomOfCommonFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only after the last frame, so the menu stays drawn for the whole fade and then
		// disappears.
		outer.publicMenuWrapper.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
