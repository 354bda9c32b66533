package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.GetAuthCodeEngine;

/** 获取解绑验证码的回调 */
final class AuthCodeCallback implements GetAuthCodeEngine.CallBack {

	final UnBindMobilePresenter presenter;

	AuthCodeCallback(UnBindMobilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void verifyCodeSucceed(String content) {
		presenter.view.showLoading(false);
		presenter.view.verifyCodeSucceed(content);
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
