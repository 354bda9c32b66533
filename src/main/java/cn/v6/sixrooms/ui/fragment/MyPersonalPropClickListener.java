/*
 * Opens prop management through MyPersonalFragment.openMyProp for the stored fragment, ignoring
 * clicks that FastDoubleClickUtil flags as rapid repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 道具管理
 */
final class MyPersonalPropClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalPropClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openMyProp(fragment);
		}
	}
}
