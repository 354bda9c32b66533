/*
 * Confirm-dialog callback for buying a VIP shop item: a positive press with value 1 shows the
 * loading screen and calls activity.buyItem with the fragment's prop and this item's tid.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils;

final class ShopBuyDialogListener implements DialogUtils.DialogListener {
    final ShopVipItemClickListener itemClickListener;
    final String tid;

    ShopBuyDialogListener(ShopVipItemClickListener shopVipItemClickListener, String str) {
        this.itemClickListener = shopVipItemClickListener;
        this.tid = str;
    }

    @Override
    public final void positive(int value) {
        // 1 matches the first argument ShopVipItemClickListener passes to createConfirmDialog;
        // other values are ignored.
        if (value == 1) {
            this.itemClickListener.fragment.activity.showLoadingScreen();
            this.itemClickListener.fragment.activity.buyItem(this.itemClickListener.fragment.prop, this.tid);
        }
    }

    @Override
    public final void negative(int value) {
    }
}
