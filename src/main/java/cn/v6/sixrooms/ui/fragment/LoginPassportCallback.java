/*
 * Maps PassportLoginEngine results onto LoginFragment. Flag 1000 passes msg to loginComplete as
 * the encpass. Any other flag hides the loading view, resets pre-login so the next attempt builds
 * a new engine, and shows a tip for 1001, for 1002, or a server-busy tip for anything else. Errors
 * also reset pre-login, and each method returns early once the fragment is detached.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.PassportLoginEngine;
import cn.v6.zpxcbvn.R;

/**
 * 通行证登录结果：成功保存凭证，用户名或密码错误提示，异地登录转短信验证
 */
final class LoginPassportCallback implements PassportLoginEngine.CallBack {
	final LoginFragment fragment;

	LoginPassportCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loginSuccess(int flag, String msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (flag == 1000) {
			fragment.loginComplete(msg);
			return;
		}
		fragment.hideLoading();
		// 再次登录时重新预登录
		fragment.loginManager.resetPreLoginState();
		if (flag == 1001) {
			fragment.activity.showTipDialog(fragment.getString(R.string.tip_login_username_error));
		} else if (flag == 1002) {
			fragment.activity.showTipDialog(fragment.getString(R.string.tip_login_password_error));
		} else {
			fragment.activity.showTipDialog(fragment.getString(R.string.tip_server_busy_title));
		}
	}

	@Override
	public void otherPlaceLogin(String content, String ticket) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.hideLoading();
		fragment.showOtherPlaceDialog(content, ticket, true);
	}

	@Override
	public void error(int errCode) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.loginManager.resetPreLoginState();
		fragment.error(errCode);
	}
}
