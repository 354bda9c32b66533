/*
 * Drives the break-result pop-up on the egg view. The result area appears when the animation
 * starts, and the start button is shown and enabled once the animation ends.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 砸蛋结果弹出：弹出时显示结果区，结束后显示开始按钮，再点一次恢复界面
 */
final class ResultAnimationListener2 implements Animation.AnimationListener {
	final GameBreakingEggView view;

	ResultAnimationListener2(GameBreakingEggView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.resultPart.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.startButton.setVisibility(View.VISIBLE);
		view.startButton.setEnabled(true);
	}
}
