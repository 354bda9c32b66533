/*
 * Opens recharge: each click goes to MyPersonalFragment.openRecharge for the stored fragment,
 * except clicks that FastDoubleClickUtil flags as rapid repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 充值六币
 */
final class MyPersonalRechargeClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalRechargeClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openRecharge(fragment);
		}
	}
}
