package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the public menu's slide-out: the menu is hidden and a new touch may start the next one.
 */
final class PublicMenuAnimationListener implements Animation.AnimationListener {
	final PublicMenuWidgets widgets;

	PublicMenuAnimationListener(PublicMenuWidgets widgets) {
		this.widgets = widgets;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widgets.menuWrapper.setVisibility(View.GONE);
		widgets.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
