/*
 * Click handler that sends the adapter engine's gainGift request for gift 257, using the logged-in
 * uid and the encpass saved for the adapter's activity.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 领取库存里的鲜花（礼物257），结果交给构造适配器时传入的回调
 */
final class RoseGiftClickListener implements View.OnClickListener {
	final RepertoryGiftListAdapter adapter;

	RoseGiftClickListener(RepertoryGiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.engine.gainGift(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(adapter.activity), "257");
	}
}
