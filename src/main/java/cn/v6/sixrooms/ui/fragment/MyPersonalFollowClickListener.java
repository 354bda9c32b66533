/*
 * Opens the follow list by calling MyPersonalFragment.openFollow with the stored fragment,
 * skipping clicks that FastDoubleClickUtil flags as rapid repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 关注
 */
final class MyPersonalFollowClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalFollowClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openFollow(fragment);
		}
	}
}
