/*
 * Opens the song-war event page at a fixed address, tagged "singwar", when the banner's see-game
 * action fires.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SingWarPkBanner.SingWarPkBannerClickListener;

/** 狂唱争霸 */
final class SingWarBannerListener implements SingWarPkBannerClickListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * SingWarBannerListener
     * @param commonRoomFragment CommonRoomFragment
     */
    SingWarBannerListener(final CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onSeeGame() {
        // 进入游戏
        CommonRoomFragment.openEventPage(fragment, "http://live.example/changzhan/", "singwar");
    }
}
