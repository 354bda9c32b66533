/*
 * Reacts to the drag state reported by the user manager view on the event page. On
 * up2ScreenLeftHalf, the view slides right by one screen width over 250 ms, with
 * EventSlideOutAnimationListener handling the end of the slide. On move2ScreenRight, the activity
 * is finished at once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.animation.TranslateAnimation;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.UserManagerView.onScrollStateListener;

/**
 * 滚动状态监听器
 */
final class EventScrollStateListener implements onScrollStateListener {
	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	EventScrollStateListener(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public final void up2ScreenLeftHalf() {
		TranslateAnimation animation = new TranslateAnimation(0, DensityUtil
				.getScreenWidth(), 0, 0);
		animation.setDuration(250);
		animation.setAnimationListener(new EventSlideOutAnimationListener(this));
		eventActivity.userManagerView.startAnimation(animation);
	}

	@Override
	public final void move2ScreenRight() {
		eventActivity.finish();
	}
}
