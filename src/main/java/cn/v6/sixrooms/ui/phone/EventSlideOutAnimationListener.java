/*
 * Closes the event activity, reached through the scroll-state listener, once the slide-out
 * animation ends.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * 活动页右滑出屏的动画结束后关闭页面
 */
final class EventSlideOutAnimationListener implements Animation.AnimationListener {
	final EventScrollStateListener listener;

	EventSlideOutAnimationListener(EventScrollStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The root is hidden, then the page finishes with no transition (0, 0), since the slide
		// already played as the exit.
		listener.eventActivity.userManagerView.setVisibility(View.GONE);
		listener.eventActivity.finish();
		listener.eventActivity.overridePendingTransition(0, 0);
	}
}
