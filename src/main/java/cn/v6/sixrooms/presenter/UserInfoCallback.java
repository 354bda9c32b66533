package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/** 解绑手机后刷新用户信息的回调 */
final class UserInfoCallback implements UserInfoEngine.CallBack {

	final UnBindMobilePresenter presenter;

	UserInfoCallback(UnBindMobilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void handleInfo(UserBean userBean) {
		if (userBean != null) {
			GlobleValue.setUserBean(userBean);
		}
	}

	@Override
	public final void error(int code) {
		presenter.view.error(code);
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		presenter.view.handleErrorInfo(code, msg);
	}
}
