/*
 * Opens the live-notice settings: each click calls MyPersonalFragment.openLiveNotice for the
 * stored fragment, unless FastDoubleClickUtil flags it as a rapid repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 开播提醒
 */
final class MyPersonalLiveNoticeClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalLiveNoticeClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openLiveNotice(fragment);
		}
	}
}
