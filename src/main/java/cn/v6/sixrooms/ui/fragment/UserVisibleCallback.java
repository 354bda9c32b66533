package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.GetUserVisibleEngine;

/**
 * Shows the logged-in user's visibility mark in the hall menu.
 */
final class UserVisibleCallback implements GetUserVisibleEngine.CallBack {
	final HallMenuFragmentLeft fragment;

	UserVisibleCallback(HallMenuFragmentLeft fragment) {
		this.fragment = fragment;
	}

	@Override
	public void result(String visible) {
		// A null answer keeps the current mark, since setUserVisibilityMark calls equals on it.
		if (visible != null && fragment.getActivity() != null) {
			fragment.setUserVisibilityMark(visible);
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		if (fragment.getActivity() != null) {
			HallMenuFragmentLeft.showErrorResult(fragment, flag, content);
		}
	}

	@Override
	public void error(int errorCode) {
	}
}
