/*
 * Handles the final-users reply from ChangzhanFinalUsersEngine by storing the user list on
 * CommonRoomFragment and adding a SingWarFinalBanner to its float container. Errors are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.engine.ChangzhanFinalUsersEngine;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

final class ChangzhanFinalUsersCallBack implements ChangzhanFinalUsersEngine.CallBack {
    final CommonRoomFragment fragment;

    ChangzhanFinalUsersCallBack(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void error(int errCode) {
    }

    @Override
    public final void result(ChangzhanFinalUsersBean bean) {
        this.fragment.finalUserList = bean.getContent();
        // The click handler keeps this callback and the bean, so later votes index into the same
        // content list that is stored in finalUserList.
        this.fragment.singWarFinalBanner = new SingWarFinalBanner(this.fragment.roomActivity, new SingWarBannerClickHandler(this, bean), bean.getContent());
        this.fragment.floatContainer.addView(this.fragment.singWarFinalBanner);
    }

    @Override
    public final void handleErrorInfo(String code, String message) {
    }
}
