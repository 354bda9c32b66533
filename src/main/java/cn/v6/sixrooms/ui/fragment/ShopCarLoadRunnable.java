/*
 * Runnable that requests shop items for ShopCarFragment's type using the encpass captured when it
 * was built and the current user id, with an empty string as the third argument.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;

final class ShopCarLoadRunnable implements Runnable {
    final ShopCarFragment fragment;
    final String encpass;

    ShopCarLoadRunnable(ShopCarFragment shopCarFragment, String str) {
        this.fragment = shopCarFragment;
        this.encpass = str;
    }

    @Override
    public final void run() {
        // Needs a logged-in user; nothing is loaded while getUserBean() is null.
        if (GlobleValue.getUserBean() == null) {
            return;
        }
        String id = GlobleValue.getUserBean().getId();
        this.fragment.engine.getShopItems(this.encpass, id, "", this.fragment.type);
    }
}
