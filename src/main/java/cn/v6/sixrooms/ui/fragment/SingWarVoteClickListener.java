/*
 * A vote click on the sing-war banner opens the net gift page with empty arguments, then sets its
 * gift position to "379".
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SingWarBanner.SingWarBannerClickListener;

final class SingWarVoteClickListener implements SingWarBannerClickListener {
    final CommonRoomFragment fragment;

    SingWarVoteClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVoteClick() {
        this.fragment.showNetGiftPage("", "");
        this.fragment.netGiftPage.setGiftPosition("379");
    }
}
