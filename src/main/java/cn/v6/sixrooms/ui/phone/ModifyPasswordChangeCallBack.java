/*
 * Handles the password-change request. On success, it reports the change to the server with the
 * current user's id and stored encrypted password, and that second request is answered by
 * ModifyPasswordNotifyCallBack. Both failure paths hide the loading screen before reporting.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.ModifyPasswordEngine.ModifyPwdCallBack;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class ModifyPasswordChangeCallBack implements
		ModifyPwdCallBack {
	final ModifyPasswordActivity activity;

	ModifyPasswordChangeCallBack(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(String user) {
		// The same logged-in user id is sent as both ruid and uid.
		String ruid = GlobleValue.getUserBean().getId();
		String uid = GlobleValue.getUserBean().getId();
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		activity.engine.notifyPHP(ruid, uid, encpass);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.hideLoadingScreen();
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public void error(int type) {
		activity.hideLoadingScreen();
		activity.showErrorToast(type);
	}

}
