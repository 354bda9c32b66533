/*
 * Opens settings by calling MyPersonalFragment.openSetting with the stored fragment, skipping
 * clicks that FastDoubleClickUtil flags as rapid repeats.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 设置
 */
final class MyPersonalSettingClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalSettingClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openSetting(fragment);
		}
	}
}
