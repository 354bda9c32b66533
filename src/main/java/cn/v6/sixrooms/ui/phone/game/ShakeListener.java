/*
 * After each hammer swing ends, hands control back to processBreakResult on the egg view, which
 * picks the next step.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.animation.Animation;

/**
 * 锤子摆动一次结束后，按砸蛋请求的状态继续摆动、砸下或处理错误
 */
final class ShakeListener implements Animation.AnimationListener {
	final GameBreakingEggView view;

	ShakeListener(GameBreakingEggView view) {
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
		view.processBreakResult();
	}
}
