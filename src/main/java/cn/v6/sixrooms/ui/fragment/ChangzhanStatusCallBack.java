/*
 * Turns a ChangzhanStatusEngine reply into room UI. A schedule of "10" shows badges, any other
 * schedule shows the banner, and null replies and error callbacks do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.engine.ChangzhanStatusEngine;

final class ChangzhanStatusCallBack implements ChangzhanStatusEngine.CallBack {
    final CommonRoomFragment fragment;

    ChangzhanStatusCallBack(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void error(int errCode) {
    }

    @Override
    public final void result(ChangzhanStatusBean bean) {
        if (bean != null) {
            if ("10".equals(bean.getSchedule())) {
                CommonRoomFragment.showSingWarBadges(this.fragment, bean);
            } else if (this.fragment.singWarBanner == null) {
                CommonRoomFragment.showSingWarBanner(this.fragment, bean);
            }
        }
    }

    @Override
    public final void handleErrorInfo(String code, String message) {
    }
}
