package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

final class UserInfoCallback implements UserInfoEngine.CallBack {

	final HallActivity hallActivity;

	UserInfoCallback(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void handleInfo(UserBean userBean) {
		// A null user is ignored without a logout, while any error or error info logs the user
		// out.
		if (userBean != null) {
			GlobleValue.setUserBean(userBean);
			HallActivity.refreshUserInfo(hallActivity);
		}

	}

	@Override
	public final void error(int flag) {
		hallActivity.logout();
	}

	@Override
	public final void handleErrorInfo(String code, String msgStr) {
		hallActivity.logout();
	}
}
