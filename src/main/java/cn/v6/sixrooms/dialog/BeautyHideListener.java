package cn.v6.sixrooms.dialog;

import android.view.animation.Animation;

/**
 * alpha 数值提示淡出结束后保持隐藏
 */
final class BeautyHideListener implements Animation.AnimationListener {
	final DialogBeauty beautyDialog;

	BeautyHideListener(DialogBeauty beautyDialog) {
		this.beautyDialog = beautyDialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The fade does not keep its end state, so the hint is made transparent here;
		// onStartTrackingTouch sets it back to 1.
		beautyDialog.alphaText.setAlpha(0.0f);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
