package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.CooperateLoginEngine.CooperateLoginCallBack;

/** 第三方登录请求的回调，结果交给登录界面 */
final class CooperateLoginCallback implements CooperateLoginCallBack {

	final ThirdPartyLoginPresenter presenter;

	CooperateLoginCallback(ThirdPartyLoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void succeed(String uid, String cookieUid, String nickName, String type) {
		presenter.view.hideLoading();
		presenter.view.loginSucceed(uid, cookieUid, nickName, type);
	}

	@Override
	public final void error(int code) {
		presenter.view.hideLoading();
		presenter.view.error(code);
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		presenter.view.hideLoading();
		presenter.view.handleErrorInfo(code, msg);
	}
}
