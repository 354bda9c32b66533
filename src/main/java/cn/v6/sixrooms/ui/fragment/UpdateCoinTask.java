/*
 * Runnable that updates the gift page's coin display from the wealth bean's coin6 value. It does
 * nothing when the gift page has not been created or the bean is null.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UpdateCoinWealthBean;

final class UpdateCoinTask implements Runnable {
    final LiveRoomOfCommonFragment outer;
    final UpdateCoinWealthBean wealth;

    UpdateCoinTask(LiveRoomOfCommonFragment fragment, UpdateCoinWealthBean wealthBean) {
        outer = fragment;
        wealth = wealthBean;
    }

    @Override
    public void run() {
        if (outer.netGiftPage != null && wealth != null) {
            outer.netGiftPage.updateCoin(wealth.getCoin6());
        }

    }
}
