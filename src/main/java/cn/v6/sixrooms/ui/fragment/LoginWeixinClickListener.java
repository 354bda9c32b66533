/*
 * Starts WeChat third-party login through the fragment's third-login manager when its button is
 * clicked.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginWeixinClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginWeixinClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.thirdLoginManager.weixinLogin();
	}
}
