/*
 * Handles the refreshed user info on the personal page: it replaces the global user and redraws
 * the page if the fragment is still added. Errors go to the host activity's shared handlers.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 已登录时刷新"我"页面的用户信息：新的用户信息成为全局用户，再按它重绘页面
 */
final class UserInfoRefreshCallback implements UserInfoEngine.CallBack {
	final MyPersonalFragment fragment;

	UserInfoRefreshCallback(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleInfo(UserBean userBean) {
		// Set before the isAdded check, so the global user is updated even when the page has
		// already been removed; only the redraw depends on it.
		GlobleValue.setUserBean(userBean);
		if (fragment.isAdded()) {
			fragment.showLoginInfo();
		}
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		// A host that is not a BaseFragmentActivity, or a null activity, gets no error message.
		if (fragment.activity instanceof BaseFragmentActivity) {
			BaseFragmentActivity activity = (BaseFragmentActivity) fragment.activity;
			activity.handleErrorResult(flag, content, activity);
		}
	}

	@Override
	public final void error(int errCode) {
		if (fragment.activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) fragment.activity).showErrorToast(errCode);
		}
	}
}
