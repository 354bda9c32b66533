package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UpdateGiftNumBean;

/**
 * Replaces the activity's repertory list with the bean's list, then refreshes the gift page if one
 * exists.
 */
final class GiftNumUpdateRunnable implements Runnable {
    final GameRoomActivity roomActivity;
    final UpdateGiftNumBean giftNumBean;

    GiftNumUpdateRunnable(GameRoomActivity activity, UpdateGiftNumBean bean) {
        roomActivity = activity;
        giftNumBean = bean;
    }

    @Override
    public final void run() {
        // Stored even without a gift page, so GameRoomGiftAdapter reads the new list later.
        roomActivity.repertoryList = giftNumBean.getGiftNumBeans();
        if(roomActivity.netGiftPage != null){
            roomActivity.netGiftPage.refreshGift(roomActivity.repertoryList);
        }
    }
}
