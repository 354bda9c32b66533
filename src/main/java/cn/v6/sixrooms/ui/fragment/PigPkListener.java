/*
 * Handles actions from the pig-versus-yellow-duck view. The two side buttons open the gift page at
 * a preset position, tapping a name opens the enter-room dialog for that uid, and game over
 * removes the view. It shares the static mIfGameTimeIsZero flag with CommonRoomHandler.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView;
import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView.PigPkYellowDuckViewListener;

/** 小猪PK */
final class PigPkListener implements PigPkYellowDuckViewListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * PigPkListener
     * @param commonRoomFragment CommonRoomFragment
     */
    PigPkListener(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onYellowduck() {
        fragment.showNetGiftPage("", "");
        // The position is set after showNetGiftPage, so it applies to the page just shown.
        fragment.netGiftPage.setGiftPosition("465");
    }

    @Override
    public final void onPig() {
        fragment.showNetGiftPage("", "");
        fragment.netGiftPage.setGiftPosition("88");
    }

    @Override
    public final void onUserName(String uid) {
        fragment.roomActivity.showEnterRoomDialog(uid);
    }

    @Override
    public final void onGameOver() {
        // 小猪结束
        if (null != fragment.pigPkYellowDuckView) {
            // Teardown runs only for a visible view. The timer is cancelled and the flag cleared
            // so the handler does not restart a countdown, then the view is removed from
            // floatContainer before clearPigPkYellowDuckView runs.
            if (fragment.pigPkYellowDuckView.getVisibility() == View.VISIBLE) {
                fragment.pigPkYellowDuckView.getTimer().cancel();
                PigPkYellowDuckView.mIfGameTimeIsZero = false;
                fragment.floatContainer.removeView(fragment.pigPkYellowDuckView);
                // 设置倒计时
                CommonRoomFragment.clearPigPkYellowDuckView(fragment);
            }
        }
    }
}
