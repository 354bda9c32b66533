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
        // encpass is read again on each run; getUserBean() must be non-null or this throws.
        String encpass = SaveUserInfoUtils.getEncpass(this.fragment.activity);
        String id = GlobleValue.getUserBean().getId();
        this.fragment.engine.getShopItems(encpass, id, "", this.fragment.category);
    }
}
