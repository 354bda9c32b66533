/*
 * Handles a refreshed user profile for the bank payment screen. It stores the user globally before
 * asking the screen to refresh, shows network errors as a toast, and passes server error replies
 * to the activity.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine.CallBack;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;

final class BanklineUserInfoCallback implements CallBack {

	final BanklineActivity activity;

	BanklineUserInfoCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleInfo(UserBean userbean) {
		GlobleValue.setUserBean(userbean);
		// 更新用户信息
		activity.refreshBanklineInfo();
	}

	@Override
	public final void error(int errorCode) {
		activity.showToast(activity.getResources().getString(
				R.string.tip_network_error_title));
	}

	@Override
	public final void handleErrorInfo(String from, String result) {
		activity.handleUserInfoError(from, result);

	}

}
