/*
 * Forwards a public chat click on a user to the live-room fragment's setChatClickable. The "which"
 * argument is not read.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;

final class PublicChatClickHandler implements OnChatOnlickListener {
        final LiveRoomOfCommonFragment outer;

        PublicChatClickHandler(LiveRoomOfCommonFragment fragment) {
            outer = fragment;
        }

        @Override
        public void onPublicChatClickable(UserInfoBean item, String which) {
            outer.setChatClickable(item);
        }
    }
