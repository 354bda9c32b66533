/*
 * Ends the grow-in half of a hammer swap. The hammer that getCurrentHammer now returns is made
 * visible and the buttons are enabled again.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 换锤子时新锤子放大出现
 */
final class HammerSwapListenerA implements Animation.AnimationListener {
	final GameBreakingEggView view;

	HammerSwapListenerA(GameBreakingEggView view) {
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
		// 新选中的锤子放大完成，显示出来并恢复按钮
		view.getCurrentHammer().imageView.setVisibility(View.VISIBLE);
		// Buttons come back at the end of the swap rather than at its start.
		view.enableButtons();
	}
}
