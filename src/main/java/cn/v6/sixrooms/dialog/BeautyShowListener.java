package cn.v6.sixrooms.dialog;

import android.view.animation.Animation;

/**
 * beta 数值提示淡出结束后保持隐藏
 */
final class BeautyShowListener implements Animation.AnimationListener {
	final DialogBeauty beautyDialog;

	BeautyShowListener(DialogBeauty beautyDialog) {
		this.beautyDialog = beautyDialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Same as the alpha hint: stays hidden until the next touch shows it again.
		beautyDialog.betaText.setAlpha(0.0f);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
