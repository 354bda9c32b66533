/*
 * Ends the message-verify activity as soon as its sliding menu finishes opening, by calling finish
 * from the menu's opened callback.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

// 打开侧边栏时,关闭当前Activity
final class MsgVerifyMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final MsgVerifyFragmentActivity activity;

    MsgVerifyMenuOpenedListener(MsgVerifyFragmentActivity msgVerifyFragmentActivity) {
        this.activity = msgVerifyFragmentActivity;
    }

    @Override
    public final void onOpened() {
        this.activity.finish();
    }
}
