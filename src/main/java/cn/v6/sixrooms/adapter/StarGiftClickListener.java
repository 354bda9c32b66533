/*
 * Click handler that asks the activity's mobile-star engine to claim stars for the logged-in user,
 * passing the uid, the encpass saved for that activity and the fixed argument "r".
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 领取主播星（礼物463），通过页面的领取主播星engine发出请求
 */
final class StarGiftClickListener implements View.OnClickListener {
	final RepertoryGiftListAdapter adapter;

	StarGiftClickListener(RepertoryGiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.gainMobileStarEngine.sendGetMobileStarsRequest(LoginUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(adapter.activity), "r");
	}
}
