/*
 * Drives the draw-result pop-up on the park view. The result layout becomes visible as soon as the
 * animation starts. The rest of the UI is shown and the buttons are enabled only when it ends.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 抽奖结果层弹出：开始时显示结果层，结束后恢复按钮
 */
final class ResultAnimationListener implements Animation.AnimationListener {
	final GameAmusementParkView parkView;

	ResultAnimationListener(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		parkView.resultLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parkView.showUI();
		parkView.enableButtons();
	}
}
