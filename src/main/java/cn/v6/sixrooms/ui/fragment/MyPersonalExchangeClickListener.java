/*
 * Handles the exchange entry: a click that FastDoubleClickUtil does not flag as a rapid repeat
 * calls MyPersonalFragment.openExchange with the stored fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 六豆兑换六币
 */
final class MyPersonalExchangeClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalExchangeClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openExchange(fragment);
		}
	}
}
