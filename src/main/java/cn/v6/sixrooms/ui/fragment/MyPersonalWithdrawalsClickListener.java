/*
 * Starts a withdrawal by calling MyPersonalFragment.checkContractState for the stored fragment;
 * clicks that FastDoubleClickUtil flags as rapid repeats do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 申请提现：先查询签约状态
 */
final class MyPersonalWithdrawalsClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalWithdrawalsClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.checkContractState(fragment);
		}
	}
}
