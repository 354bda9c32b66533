/*
 * Runnable that passes a received chat list string to the room input dialog, but only while that
 * dialog is showing. It then asks the spectator page to reload, and each target is skipped when it
 * is null.
 */
package cn.v6.sixrooms.ui.fragment;

final class ChatListRefreshTask2 implements Runnable {
    final LiveRoomOfCommonFragment outer;
    final String chatList;

    ChatListRefreshTask2(LiveRoomOfCommonFragment fragment, String str) {
        outer = fragment;
        chatList = str;
    }

    @Override
    public void run() {
        if (null != outer.roomInputDialog && outer.roomInputDialog.isShowing()) {
            outer.roomInputDialog.receiveChatList(chatList);
        }

        if (null != outer.spectatorPage) {
            outer.spectatorPage.getDate();
        }
    }
}
