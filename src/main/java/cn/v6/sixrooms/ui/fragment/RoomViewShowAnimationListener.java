/*
 * Listens to the room view's show animation. Chat is paused while the animation runs; when it
 * ends, panelState is set and the chat adapters are refreshed 200 ms later through
 * RefreshAdaptersTask.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.animation.Animation;

final class RoomViewShowAnimationListener implements Animation.AnimationListener {
    final CommonRoomFragment fragment;

    RoomViewShowAnimationListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.fragment.chatPaused = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // panelState becomes 2 when mRoomType is 1, after the family title is shown, or when the
        // affiliate title is not visible. It becomes 1 when the affiliate title is visible.
        if (1 == this.fragment.roomActivity.mRoomType) {
            this.fragment.familyTitleLayout.setVisibility(0);
            this.fragment.panelState = 2;
        } else if (this.fragment.affiliateTitleView.getVisibility() == 0) {
            CommonRoomFragment commonRoomFragment = this.fragment;
            commonRoomFragment.panelState = 1;
        } else {
            this.fragment.panelState = 2;
        }
        this.fragment.chatPaused = false;
        this.fragment.uiHandler.postDelayed(new RefreshAdaptersTask(this), 200);
    }
}
