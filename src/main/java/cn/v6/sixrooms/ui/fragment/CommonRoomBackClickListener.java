/*
 * Back-button handler for the room screen that closes one layer per tap: an open gift page first,
 * then a visible music page, and otherwise it acts on panelState.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class CommonRoomBackClickListener implements View.OnClickListener {
    final CommonRoomFragment fragment;

    CommonRoomBackClickListener(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.netGiftPage != null && this.fragment.netGiftPage.isShowing()) {
            this.fragment.netGiftPage.dismiss();
        } else if (this.fragment.musicPage == null || !this.fragment.musicPage.ll_music_page.isShown()) {
            // panelState 0 shows the room panels once, until playerPlayingStarted is set; 1 runs
            // the show-title animation and 2 the hide-title one; any other value does nothing.
            switch (this.fragment.panelState) {
                case 0:
                    if (!this.fragment.playerPlayingStarted) {
                        this.fragment.showRoomPanels();
                        CommonRoomFragment.markPlayerPlaying(this.fragment);
                        return;
                    }
                    return;
                case 1:
                    CommonRoomFragment.startShowTitleAnimation(this.fragment);
                    return;
                case 2:
                    CommonRoomFragment.startHideTitleAnimation(this.fragment);
                    return;
                default:
                    return;
            }
        } else {
            // 8 is View.GONE; hiding the music page is the whole effect of this tap.
            this.fragment.musicPage.ll_music_page.setVisibility(8);
        }
    }
}
