/*
 * Listens to the room input dialog. On dismiss, the chat page resets its selection if it exists.
 * Show events and keyboard state changes are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.phone.input.KeyboardState;
import cn.v6.sixrooms.ui.phone.input.RoomInputListener;

final class RoomInputStateListener implements RoomInputListener {
    final LiveRoomOfCommonFragment outer;

    RoomInputStateListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void dismiss() {
        if (outer.chatPage != null) {
            outer.chatPage.setSelection();
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void changeState(KeyboardState keyboardState) {

    }
}
