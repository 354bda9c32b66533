/*
 * Finishes the flight of the chosen hammer. When it lands, its selection-area image is hidden and
 * hammerRight takes over that hammer's striking picture and starts the forward swing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 选中的锤子飞到蛋旁后，由砸蛋位置的锤子接着举起
 */
final class HammerFlyListener implements Animation.AnimationListener {
	final GameBreakingEggView view;

	HammerFlyListener(GameBreakingEggView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		HammerItem hammer = view.getCurrentHammer();
		// Clearing the animation first drops any transform it left on the view before the view is
		// hidden.
		hammer.imageView.clearAnimation();
		hammer.imageView.setVisibility(View.INVISIBLE);
		view.hammerRight.setImageResource(hammer.hammerResId);
		view.hammerRight.setVisibility(View.VISIBLE);
		view.hammerRight.startAnimation(view.rotateForward);
	}
}
