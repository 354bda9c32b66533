/*
 * Watches the hammer's down-stroke and, when it ends, has the egg view play the breaking egg.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.animation.Animation;

/**
 * 锤子砸下后蛋破开
 */
final class SettleListener implements Animation.AnimationListener {
	final GameBreakingEggView view;

	SettleListener(GameBreakingEggView view) {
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
		view.showEggBreaking();
	}
}
