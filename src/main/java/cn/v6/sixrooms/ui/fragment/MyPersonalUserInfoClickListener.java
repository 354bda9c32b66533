/*
 * Opens the profile page: a click calls MyPersonalFragment.openPersonal for the stored fragment
 * unless FastDoubleClickUtil marks it as a rapid repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 个人资料
 */
final class MyPersonalUserInfoClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalUserInfoClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openPersonal(fragment);
		}
	}
}
