/*
 * Posted task that stores a new repertory gift list on the fragment and refreshes the gift page if
 * it exists. RepertoryGiftAdapter later reads the same repertoryList field.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.ArrayList;

final class GiftListRefreshTask implements Runnable {
    final CommonRoomFragment fragment;
    final ArrayList giftList;

    GiftListRefreshTask(CommonRoomFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.giftList = arrayList;
    }

    @Override
    public final void run() {
        this.fragment.repertoryList = this.giftList;
        if (this.fragment.netGiftPage != null) {
            this.fragment.netGiftPage.refreshGift(this.fragment.repertoryList);
        }
    }
}
