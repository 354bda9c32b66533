/*
 * Receives the sing-war final user list from ChangzhanFinalUsersEngine and stores it on the
 * fragment. It then builds a SingWarFinalBanner wired to a ChangzhanFinalBannerClickListener and
 * adds it to the empty container. Both error callbacks do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.engine.ChangzhanFinalUsersEngine;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

final class ChangzhanFinalUsersCallback implements ChangzhanFinalUsersEngine.CallBack {
    final LiveRoomOfCommonFragment outer;

    ChangzhanFinalUsersCallback(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void result(ChangzhanFinalUsersBean changzhanFinalUsersBean) {
        // Stored so that FinalVoteEnableTask can later check the out value of the selected user.
        outer.changzhanFinalUsers = changzhanFinalUsersBean.getContent();
        // Each result call creates and adds a new banner.
        outer.singWarFinalBanner = new SingWarFinalBanner(outer.activity, new ChangzhanFinalBannerClickListener(this, changzhanFinalUsersBean), changzhanFinalUsersBean.getContent());
        outer.emptyContainer.addView(outer.singWarFinalBanner);
    }

    @Override
    public void error(int errorCode) {
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
    }
}
