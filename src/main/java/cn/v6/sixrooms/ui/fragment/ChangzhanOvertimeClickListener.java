/*
 * Handles an overtime click on the promotion page. Without a logged-in user it opens the login
 * dialog; otherwise it sends a vote.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.ChangzhanPromotionPage.ChangzhanPromotionClickListener;

final class ChangzhanOvertimeClickListener implements ChangzhanPromotionClickListener {
    final CommonRoomFragment fragment;

    ChangzhanOvertimeClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOvertimeClick() {
        if (GlobleValue.getUserBean() == null) {
            this.fragment.roomActivity.showLoginDialog();
            return;
        }
        this.fragment.roomActivity.sendChangzhanVote();
        // Disables the overtime button once the vote is sent, so it stays unclickable until
        // something such as OvertimeEnableTask turns it back on.
        this.fragment.promotionPage.setOvertimeEnabled(false);
    }
}
