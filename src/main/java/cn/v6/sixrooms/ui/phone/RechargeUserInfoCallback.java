/*
 * Callback for the user-info request made when a pay page returns to the recharge page. A new bean
 * replaces the global one and the page redraws account and balance. Errors go to the activity's
 * toast or error handler.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 充值后重新获取用户信息，刷新充值页的余额
 */
final class RechargeUserInfoCallback implements UserInfoEngine.CallBack {
	final RechargeActivity activity;

	RechargeUserInfoCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleInfo(UserBean userBean) {
		// Stored first because refreshAccountInfo reads GlobleValue rather than taking the bean.
		GlobleValue.setUserBean(userBean);
		activity.refreshAccountInfo();
	}

	@Override
	public final void error(int errorCode) {
		activity.showErrorToast(errorCode);
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		activity.handleErrorResult(code, msg, activity);
	}
}
