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
        // Needs a logged-in user; a null getUserBean() would throw here.
        String id = GlobleValue.getUserBean().getId();
        this.fragment.engine.getShopItems(this.encpass, id, "", this.fragment.type);
    }
}
