/*
 * Handles the user info request from the left hall menu, keeping the global user and the menu's
 * login display in step.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 左侧菜单取个人信息的回调：取到后显示用户信息，失败时显示未登录
 */
final class UserInfoCallback implements UserInfoEngine.CallBack {
	final HallMenuFragmentLeft fragment;

	UserInfoCallback(HallMenuFragmentLeft fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		// The fragment is detached; the answer is dropped, and even the global user is left
		// unchanged.
		if (fragment.getActivity() == null) {
			return;
		}
		// A null bean changes nothing, so the previous display stays.
		if (userBean != null) {
			GlobleValue.setUserBean(userBean);
			HallMenuFragmentLeft.showUserInfo(fragment);
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		if (fragment.getActivity() != null) {
			// A server error always switches the menu to the logged-out state.
			HallMenuFragmentLeft.showLoggedOutState(fragment);
		}
	}

	@Override
	public void error(int errCode) {
		// A network error shows the logged-out state only when no user is cached; a cached user
		// stays displayed.
		if (fragment.getActivity() != null && GlobleValue.getUserBean() == null) {
			HallMenuFragmentLeft.showLoggedOutState(fragment);
		}
	}
}
