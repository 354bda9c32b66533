/*
 * Runnable carrying chat text. When run, it hands the text to the room input dialog if that dialog
 * is open, then asks the spectator page to reload its data.
 */
package cn.v6.sixrooms.ui.fragment;

/** 聊天列表刷新任务 */
final class ChatListRefreshTask implements Runnable {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;
    /** 文本 */
    final String text;

    /**
     * ChatListRefreshTask
     * @param commonRoomFragment CommonRoomFragment
     * @param t String
     */
    ChatListRefreshTask(CommonRoomFragment commonRoomFragment, String t) {
        this.fragment = commonRoomFragment;
        this.text = t;
    }

    @Override
    public final void run() {
        // The dialog is only fed while it is showing, so text that arrives while it is closed is
        // dropped.
        if (fragment.roomInputDialog != null && fragment.roomInputDialog.isShowing()) {
            fragment.roomInputDialog.receiveChatList(text);
        }
        if (fragment.spectatorPage != null) {
            fragment.spectatorPage.getDate();
        }
    }
}
