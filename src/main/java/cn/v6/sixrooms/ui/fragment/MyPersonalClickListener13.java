package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 聊天
 */
final class MyPersonalClickListener13 implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalClickListener13(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openImHome(fragment);
		}
	}
}
