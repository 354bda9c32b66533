/*
 * Opens the fans list: each click goes to MyPersonalFragment.openFans for the stored fragment,
 * except clicks that FastDoubleClickUtil treats as rapid repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 粉丝
 */
final class MyPersonalFansClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalFansClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openFans(fragment);
		}
	}
}
