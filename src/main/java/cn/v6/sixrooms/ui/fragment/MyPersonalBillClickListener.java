/*
 * Opens the bill page: each click calls MyPersonalFragment.openBill for the fragment given at
 * construction, unless FastDoubleClickUtil flags it as a rapid repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 账单
 */
final class MyPersonalBillClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalBillClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openBill(fragment);
		}
	}
}
