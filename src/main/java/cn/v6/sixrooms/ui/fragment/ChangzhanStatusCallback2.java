package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.engine.ChangzhanStatusEngine;

/**
 * Sing-war status of the anchor's own room: schedule "10" shows the honor badges, any other
 * schedule adds the banner once. Null beans and errors are ignored.
 */
final class ChangzhanStatusCallback2 implements ChangzhanStatusEngine.CallBack {
	final LiveRoomOfCommonFragment outer;

	ChangzhanStatusCallback2(LiveRoomOfCommonFragment fragment) {
		outer = fragment;
	}

	@Override
	public void result(ChangzhanStatusBean changzhanStatusBean) {
		if (changzhanStatusBean != null) {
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
