/*
 * Reacts to the sing-war status fetched by ChangzhanStatusEngine, choosing between showing badges
 * and adding a banner on the fragment. Errors are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.engine.ChangzhanStatusEngine;

final class ChangzhanStatusCallback implements ChangzhanStatusEngine.CallBack{
    final LiveRoomOfCommonFragment outer;

    ChangzhanStatusCallback(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void result(ChangzhanStatusBean changzhanStatusBean) {
        if (changzhanStatusBean != null) {
            // Schedule "10" shows badges on every result. Any other schedule adds the banner only
            // when none exists yet, so repeated results do not stack banners. A null bean does
            // nothing.
            if ("10".equals(changzhanStatusBean.getSchedule())) {
                outer.showSingWarBadges(changzhanStatusBean);
            } else if (outer.singWarBanner == null) {
                outer.addSingWarBanner(changzhanStatusBean);
            }
        }
    }

    @Override
    public void error(int eventType) {

    }

    @Override
    public void handleErrorInfo(String code, String msg) {
    }
}
