package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.engine.ChangzhanFinalUsersEngine;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

/**
 * Sing-war finalists: the list is kept on the fragment, where the vote tasks index it by
 * retryCount, and the final banner is added with the same list. Errors are ignored.
 */
final class ChangzhanFinalUsersCallback2 implements ChangzhanFinalUsersEngine.CallBack {
	final LiveRoomOfCommonFragment outer;

	ChangzhanFinalUsersCallback2(LiveRoomOfCommonFragment fragment) {
		outer = fragment;
	}

	@Override
	public void result(ChangzhanFinalUsersBean changzhanFinalUsersBean) {
		outer.changzhanFinalUsers = changzhanFinalUsersBean.getContent();
		outer.singWarFinalBanner = new SingWarFinalBanner(outer.activity,
				new ChangzhanFinalBannerClickListener(this, changzhanFinalUsersBean), changzhanFinalUsersBean.getContent());
		outer.emptyContainer.addView(outer.singWarFinalBanner);
	}

	@Override
	public void error(int errorCode) {
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
	}
}
