/*
 * Listens to the room view's hide animation, pausing chat while it runs and swapping title views
 * when it ends. When mRoomType is 1, it hides familyTitleLayout and sets panelState to 1.
 * Otherwise it switches between the affiliate title view and the main title layout, depending on
 * which one is visible.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.animation.Animation;

final class RoomViewHideAnimationListener implements Animation.AnimationListener {
    final CommonRoomFragment fragment;

    RoomViewHideAnimationListener(CommonRoomFragment fragment) {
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
        if (1 == this.fragment.roomActivity.mRoomType) {
            this.fragment.familyTitleLayout.setVisibility(8);
            this.fragment.panelState = 1;
        } else if (this.fragment.affiliateTitleView.getVisibility() == 0) {
            this.fragment.affiliateTitleView.setVisibility(8);
            this.fragment.titleLayout.setVisibility(0);
            // When talentFinal is set, the sofa view stays hidden with its animation cleared.
            // Otherwise it slides back in together with the title.
            if (this.fragment.talentFinal) {
                this.fragment.sofaView.setVisibility(8);
                this.fragment.sofaView.clearAnimation();
            } else {
                this.fragment.sofaView.setVisibility(0);
                this.fragment.sofaView.startAnimation(this.fragment.slideUpInAnimation);
            }
            this.fragment.titleLayout.startAnimation(this.fragment.slideDownInAnimation);
        } else if (this.fragment.titleLayout.getVisibility() == 0) {
            this.fragment.titleLayout.setVisibility(8);
            this.fragment.affiliateTitleView.setVisibility(0);
            this.fragment.affiliateTitleView.startAnimation(this.fragment.slideDownInAnimation);
            this.fragment.sofaView.setVisibility(8);
        }
        // Chat resumes before the adapters are refreshed by RefreshAdaptersTask2 200 ms later.
        this.fragment.chatPaused = false;
        this.fragment.uiHandler.postDelayed(new RefreshAdaptersTask2(this), 200);
    }
}
