/*
 * Forwards a click on a user in public chat to the fragment's setChatClickable with that user's
 * info; the from argument is not passed on.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;

/** 公聊点击事件 */
final class ChatClickableListener implements OnChatOnlickListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * ChatClickableListener
     * @param commonRoomFragment CommonRoomFragment
     */
    ChatClickableListener(final CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onPublicChatClickable(UserInfoBean userInfoBean, String from) {
        fragment.setChatClickable(userInfoBean);
    }
}
