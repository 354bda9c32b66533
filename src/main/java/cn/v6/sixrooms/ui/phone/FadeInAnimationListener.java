/*
 * Makes its view visible when the fade-in starts and clears the finished animation at the end. The
 * view stays visible afterwards, since nothing here resets its visibility.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * The faded-in album preview stays shown once its animation ends.
 */
final class FadeInAnimationListener implements Animation.AnimationListener {
	final FadeInImageListener listener;
	final View view;

	FadeInAnimationListener(FadeInImageListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
