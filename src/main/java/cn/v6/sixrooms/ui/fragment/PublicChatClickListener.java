/*
 * Passes the user bean from a public chat click to RoomBaseFragment's setChatClickable. The key
 * argument is not read.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;

final class PublicChatClickListener implements OnChatOnlickListener {
    final RoomBaseFragment outer;

    PublicChatClickListener(RoomBaseFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onPublicChatClickable(UserInfoBean userInfoBean, String key) {
        outer.setChatClickable(userInfoBean);
    }
}
