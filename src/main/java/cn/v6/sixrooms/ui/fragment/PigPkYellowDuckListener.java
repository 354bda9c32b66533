/*
 * Handles the pig-versus-yellow-duck game view. Tapping either side opens the network gift page
 * preset to a gift position, and game over tears the view down. Name taps are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView;

final class PigPkYellowDuckListener implements PigPkYellowDuckView.PigPkYellowDuckViewListener {
    final LiveRoomOfCommonFragment outer;

    PigPkYellowDuckListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onYellowduck() {
        outer.showNetGift("", "");
        // netGiftPage is used here without a null check, so it must exist once showNetGift has
        // returned.
        outer.netGiftPage.setGiftPosition("465");
    }

    @Override
    public void onUserName(String name) {

    }

    @Override
    public void onGameOver() {
        // Teardown runs only while the view exists and is visible. The timer is cancelled, the
        // static game-time flag is reset, and the view is removed and cleared from the fragment.
        if (null != outer.pigPkYellowDuckView && outer.pigPkYellowDuckView.getVisibility() == View.VISIBLE) {
            outer.pigPkYellowDuckView.getTimer().cancel();
            PigPkYellowDuckView.mIfGameTimeIsZero = false;
            outer.emptyContainer.removeView(outer.pigPkYellowDuckView);
            outer.clearPigPkYellowDuckView();
        }
    }

    @Override
    public void onPig() {
        outer.showNetGift("", "");
        outer.netGiftPage.setGiftPosition("88");
    }
}
