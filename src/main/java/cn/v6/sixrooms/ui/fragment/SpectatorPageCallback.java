/*
 * Bridges spectator page callbacks to the live-room fragment. The spectator count string goes to
 * setSpectatorNum. A spectator tap calls setChatClickable, the same call that
 * PublicChatClickHandler makes.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

final class SpectatorPageCallback implements SpectatorPage.CallBack {
    final LiveRoomOfCommonFragment outer;

    SpectatorPageCallback(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onSetSpectatorNum(String spectatorNum) {
        outer.setSpectatorNum(spectatorNum);
    }

    @Override
    public void onShowPublicMenu(UserInfoBean userInfoBean) {
        outer.setChatClickable(userInfoBean);
    }
}
