/*
 * Asks the page-change listener to switch to the register page; if no listener is set, the click
 * does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	LoginRegisterClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pageChangeListener != null) {
			fragment.pageChangeListener.changeRegisterPage();
		}
	}
}
