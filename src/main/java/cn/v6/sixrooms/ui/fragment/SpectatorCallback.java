/*
 * Passes spectator page callbacks to the room fragment: the count string goes to setSpectatorNum,
 * and a tapped user's info goes to setChatClickable, the same method that public-chat clicks use.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.SpectatorPage.CallBack;

/** 数据回调 */
final class SpectatorCallback implements CallBack {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * SpectatorCallback
     * @param commonRoomFragment CommonRoomFragment
     */
    SpectatorCallback(final CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onSetSpectatorNum(String uc) {
        fragment.setSpectatorNum(uc);
    }

    @Override
    public final void onShowPublicMenu(UserInfoBean ub) {
        fragment.setChatClickable(ub);
    }
}
