package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.UnbundlePhoneEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/** 解绑手机的回调，成功后重新获取用户信息 */
final class UnbundlePhoneCallback implements UnbundlePhoneEngine.CallBack {

	final UnBindMobilePresenter presenter;

	UnbundlePhoneCallback(UnBindMobilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void unbundleSucceed(String content) {
		presenter.view.showLoading(false);
		presenter.view.unbindSucceed(content);
		// 用户的绑定手机已变，刷新本地用户信息
		presenter.userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), "");
	}

	@Override
	public final void error(int code) {
		presenter.view.showLoading(false);
		presenter.view.error(code);
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		presenter.view.showLoading(false);
		presenter.view.handleErrorInfo(code, msg);
	}
}
