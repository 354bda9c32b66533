package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GiftUpdateBean;
import cn.v6.sixrooms.engine.GiftUpdateEngine;

final class GiftUpdateCallback implements GiftUpdateEngine.CallBack {
	final HallActivity hallActivity;

	GiftUpdateCallback(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void result(GiftUpdateBean giftUpdateBean) {
		// giftUpdateBean must not be null. All four fields are set before what 1 goes to the hall
		// handler.
		hallActivity.updateUrl = giftUpdateBean.getDown();
		hallActivity.updateVersion = giftUpdateBean.getType();
		hallActivity.updateMd5 = giftUpdateBean.getMd5();
		hallActivity.updateName = giftUpdateBean.getPatchDown();
		hallActivity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {

	}

	@Override
	public final void error(int flag) {
	}
}
