/*
 * Forwards taps from the best-family primary banner to the live-room fragment. A vote tap opens
 * the network gift page, and a see-game tap opens the given URL as an event page tagged
 * "bestfamily".
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.BestFamilyPrimaryBanner;

final class BestFamilyBannerClickListener implements BestFamilyPrimaryBanner.BestFamilyPrimaryBannerClickListener {
    final LiveRoomOfCommonFragment outer;

    BestFamilyBannerClickListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onVote() {
        outer.showNetGift("", "");
    }

    @Override
    public void onSeeGame(String url) {
        outer.openEventPage(url, "bestfamily");
    }
}
