/*
 * Opens the history page through MyPersonalFragment.openHistory for the stored fragment; clicks
 * that FastDoubleClickUtil marks as rapid repeats are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 历史记录
 */
final class MyPersonalHistoryClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalHistoryClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openHistory(fragment);
		}
	}
}
