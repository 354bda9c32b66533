/*
 * Handler driving RoomUpgradePopupWindowManager. Message 0 removes and shows the first entry of
 * msgList, which must then be non-empty; message 1 dismisses the popup; other codes do nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class RoomUpgradeHandler extends Handler {
    final RoomUpgradePopupWindowManager manager;

    RoomUpgradeHandler(RoomUpgradePopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.manager.showUpgradeMsg(this.manager.msgList.remove(0));
                break;
            case 1:
                this.manager.popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
