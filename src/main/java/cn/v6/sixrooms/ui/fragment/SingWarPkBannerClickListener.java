/*
 * Handles the see-game tap on the sing-war PK banner by opening a fixed event page tagged
 * "singwar" through the fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SingWarPkBanner;

final class SingWarPkBannerClickListener implements SingWarPkBanner.SingWarPkBannerClickListener {
    final LiveRoomOfCommonFragment outer;

    SingWarPkBannerClickListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onSeeGame() {
        outer.openEventPage("http://live.example/changzhan/", "singwar");
    }
}
