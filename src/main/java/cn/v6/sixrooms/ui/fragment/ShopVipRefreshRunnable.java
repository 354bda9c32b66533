package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class ShopVipRefreshRunnable implements Runnable {
    final ShopVipFragment fragment;

    ShopVipRefreshRunnable(ShopVipFragment shopVipFragment) {
        this.fragment = shopVipFragment;
    }

    @Override
    public final void run() {
        // encpass is read again on each run; nothing is requested while no user bean is loaded.
        if (GlobleValue.getUserBean() == null) {
            return;
        }
        String encpass = SaveUserInfoUtils.getEncpass(this.fragment.activity);
        String id = GlobleValue.getUserBean().getId();
        this.fragment.engine.getShopItems(encpass, id, "", this.fragment.category);
    }
}
