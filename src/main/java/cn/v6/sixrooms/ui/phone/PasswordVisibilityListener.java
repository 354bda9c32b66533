/*
 * Receives the password widget's events. A visibility toggle updates the input type, returns focus
 * to the password field and hides the confirm field's clear control. The clean event empties the
 * password.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;

final class PasswordVisibilityListener implements HideOrDisplayThePasswordView.OnHideOrDisplayListener {
	
	final ResetPasswordActivity activity;
	
	PasswordVisibilityListener(ResetPasswordActivity activity){this.activity = activity;}
	
	@Override
	public final void passWordIsShow(boolean isShow) {
		activity.setPasswordType(isShow);
		activity.passwordEdit.requestFocus();
		activity.hideCleanConfirmPwdView();
	}

	@Override
	public final void clickClean() {
		activity.clearPassword();
	}
	
}
