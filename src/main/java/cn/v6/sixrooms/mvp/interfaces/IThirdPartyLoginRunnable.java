/*
 * View contract for third-party login: the host Activity for authorization, loading toggles, a
 * success callback with account identifiers, and two error paths.
 */
package cn.v6.sixrooms.mvp.interfaces;

import android.app.Activity;

/**
 * 第三方登录界面
 */
public interface IThirdPartyLoginRunnable {

	/**
	 * 发起授权所在的Activity
	 */
	Activity getActivity();

	void showLoading();

	void hideLoading();

	/**
	 * 第三方登录成功
	 */
	void loginSucceed(String uid, String cookieUid, String nickName, String type);

	void error(int errorCode);

	void handleErrorInfo(String errorCode, String errorMsg);
}
