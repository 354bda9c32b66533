/*
 * When the slide-out animation ends, hides the room's bottom panel, choosing the panel by room
 * type.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 底部面板滑出结束后隐藏
 */
final class PanelSlideListener implements Animation.AnimationListener {
	final CommonRoomFragment fragment;

	PanelSlideListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Unlike the slide-in listener, this hides the sofa for every type other than 1, whatever
		// talentFinal is.
		if (1 == fragment.roomActivity.mRoomType) {
			fragment.roomLiveBottomLayout.setVisibility(View.GONE);
		} else {
			fragment.sofaView.setVisibility(View.GONE);
		}
	}
}
