/*
 * Posted task that pushes the coin balance from an UpdateCoinWealthBean into the gift page. It
 * does nothing if the gift page has not been created or the bean is null.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UpdateCoinWealthBean;

final class CoinUpdateTask implements Runnable {
    final CommonRoomFragment fragment;
    final UpdateCoinWealthBean coinBean;

    CoinUpdateTask(CommonRoomFragment fragment, UpdateCoinWealthBean updateCoinWealthBean) {
        this.fragment = fragment;
        this.coinBean = updateCoinWealthBean;
    }

    @Override
    public final void run() {
        if (this.fragment.netGiftPage != null && this.coinBean != null) {
            this.fragment.netGiftPage.updateCoin(this.coinBean.getCoin6());
        }
    }
}
