/*
 * Opens the chat home: a click calls MyPersonalFragment.openImHome with the stored fragment unless
 * FastDoubleClickUtil flags it as a rapid repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 聊天
 */
final class MyPersonalImHomeClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalImHomeClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openImHome(fragment);
		}
	}
}
