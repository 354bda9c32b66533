/*
 * When the slide-in animation ends, keeps the room's bottom panel visible, choosing the panel by
 * room type.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 底部面板（家族房间的底栏或沙发）滑入结束后保持显示
 */
final class PanelInAnimationListener implements Animation.AnimationListener {
	final CommonRoomFragment fragment;

	PanelInAnimationListener(CommonRoomFragment fragment) {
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
		// Room type 1 shows the bottom layout; any other type shows the sofa only when talentFinal
		// is false, and leaves it unchanged when talentFinal is true.
		if (1 == fragment.roomActivity.mRoomType) {
			fragment.roomLiveBottomLayout.setVisibility(View.VISIBLE);
		} else if (!fragment.talentFinal) {
			fragment.sofaView.setVisibility(View.VISIBLE);
		}
	}
}
