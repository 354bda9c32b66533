/*
 * Finishes the card-payment activity as soon as its sliding menu reports that it has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

// 打开侧边栏时,关闭当前Activity
final class PayCardMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final PayCardActivity activity;

    PayCardMenuOpenedListener(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void onOpened() {
        this.activity.finish();
    }
}
