/*
 * Ends the shrink-out half of a hammer swap by turning off fill-after, so the leaving hammer is no
 * longer held at its shrunken end state.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.animation.Animation;

/**
 * 换锤子时当前锤子缩小离开
 */
final class HammerSwapListenerB implements Animation.AnimationListener {
	final GameBreakingEggView view;

	HammerSwapListenerB(GameBreakingEggView view) {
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
		animation.setFillAfter(false);
	}
}
