package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.VisitorIdEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class VisitorIdCallback implements VisitorIdEngine.CallBack {
	final GuideActivity guideActivity;

	VisitorIdCallback(GuideActivity activity) {
		guideActivity = activity;
	}

	@Override
	public final void success(String visitorid) {
		// Persists the visitor id; on failure nothing is saved.
		SaveUserInfoUtils.saveVisitorId(guideActivity, visitorid);
	}

	@Override
	public final void failed() {
	}
}
