/*
 * Handles the server notification sent after a password change. Success and network error both
 * lead to goLogin, while a server-reported error logs the user out before the error is handled.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.ModifyPasswordEngine.NotifyPHPCallBack;

final class ModifyPasswordNotifyCallBack implements NotifyPHPCallBack {
	final ModifyPasswordActivity activity;

	ModifyPasswordNotifyCallBack(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(String string) {
		activity.goLogin();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.logout();
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public void error(int type) {
		activity.goLogin();

	}
}
