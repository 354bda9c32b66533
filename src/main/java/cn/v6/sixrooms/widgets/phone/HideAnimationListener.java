package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * Locks further hides while the panel slides out, then hides the background layer.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	final SharePicPage page;

	HideAnimationListener(SharePicPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		page.hideLocked = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.setVisibility(View.GONE);
		page.hideLocked = false;
	}
}
