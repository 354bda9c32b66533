/*
 * Routes the best-family banner's two actions to the room fragment: the vote action opens the gift
 * page, and the see-game action opens the given URL as an event page tagged "bestfamily".
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.BestFamilyPrimaryBanner.BestFamilyPrimaryBannerClickListener;

/** 最佳家族横幅点击事件 */
final class BestFamilyBannerListener implements BestFamilyPrimaryBannerClickListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * BestFamilyBannerListener
     * @param commonRoomFragment CommonRoomFragment
     */
    BestFamilyBannerListener(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onVote() {
        // The vote action only opens the gift page, with both arguments left empty.
        fragment.showNetGiftPage("", "");
    }

    @Override
    public final void onSeeGame(String enterRoomUrl) {
        // 进入游戏
        CommonRoomFragment.openEventPage(fragment, enterRoomUrl, "bestfamily");
    }
}
