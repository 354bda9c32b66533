/*
 * Opens the received-gifts page: a click calls MyPersonalFragment.openGainRepertoryGift with the
 * stored fragment unless FastDoubleClickUtil treats it as a rapid repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 收到的礼物
 */
final class MyPersonalReceivedGiftsClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalReceivedGiftsClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			MyPersonalFragment.openGainRepertoryGift(fragment);
		}
	}
}
