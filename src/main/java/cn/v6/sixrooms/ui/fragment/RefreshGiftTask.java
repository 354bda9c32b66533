/*
 * Runnable that stores a new gift repertory list on the fragment and refreshes the gift page if it
 * exists.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.ArrayList;

final class RefreshGiftTask implements Runnable {
    final LiveRoomOfCommonFragment outer;
    final ArrayList gifts;

    RefreshGiftTask(LiveRoomOfCommonFragment fragment, ArrayList giftBeans) {
        outer = fragment;
        gifts = giftBeans;
    }

    @Override
    public void run() {
        // The field is assigned first, so GiftRepertoryAdapter and the refreshed page see the same
        // list.
        outer.repertoryList = gifts;
        if (null != outer.netGiftPage) {
            outer.netGiftPage.refreshGift(outer.repertoryList);
        }
    }
}
