/*
 * Handler tied to a ShopVipFragment; handleMessage reads message.what and performs no other
 * action.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class ShopVipHandler extends Handler {
    final ShopVipFragment fragment;

    ShopVipHandler(ShopVipFragment shopVipFragment) {
        this.fragment = shopVipFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
    }
}
