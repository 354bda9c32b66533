/*
 * When the username field gains focus, the password clean tag is shown if the trimmed password is
 * non-empty, and the username goes through a pre-login check. Losing focus hides the tag.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

final class LoginUsernameCheckFocusListener implements View.OnFocusChangeListener {
	final LoginFragment fragment;
	LoginUsernameCheckFocusListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (fragment.passwordEditText.getText().toString().trim().length() > 0) {
				fragment.passwordDisplayView.showCleanTag();
			}
			
			String username = fragment.getUsername();
			// An empty username skips pre-login, and a username containing a space toasts a tip
			// and returns without pre-login.
			if (!username.isEmpty()) {
				if (username.contains(" ")) {
					ToastUtils.showToast(fragment.getString(R.string.tip_username_containBlank));
					return;
				}
				fragment.loginManager.preLogin();
			}
		} else {
			fragment.passwordDisplayView.hideCleanTag();
		}
	}
}
