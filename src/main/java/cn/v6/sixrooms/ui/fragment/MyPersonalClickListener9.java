package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 账单
 */
final class MyPersonalClickListener9 implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalClickListener9(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openBill(fragment);
		}
	}
}
