/*
 * Room input listener that reacts only when the keyboard is dismissed, calling setSelection on the
 * public chat page if that page exists. State changes and show are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.phone.input.KeyboardState;
import cn.v6.sixrooms.ui.phone.input.RoomInputListener;

final class KeyboardInputListener implements RoomInputListener {
    final CommonRoomFragment fragment;

    KeyboardInputListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void changeState(KeyboardState state) {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void dismiss() {
        if (this.fragment.publicChatPage != null) {
            this.fragment.publicChatPage.setSelection();
        }
    }
}
