/*
 * Handles the overtime tap on the sing-war promotion page. Logged-out users get the login dialog,
 * and logged-in users send a vote.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.ChangzhanPromotionPage;

final class ChangzhanOvertimeClickListener2 implements ChangzhanPromotionPage.ChangzhanPromotionClickListener {
    final LiveRoomOfCommonFragment outer;

    ChangzhanOvertimeClickListener2(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onOvertimeClick() {
        if (GlobleValue.getUserBean() == null) {
            outer.activity.showLoginDialog();
        } else {
            outer.activity.sendChangzhanVote();
            // The button is disabled right after the vote is sent, and OvertimeEnableTask2 enables
            // it again.
            outer.changzhanPromotionPage.setOvertimeEnabled(false);
        }
    }
}
