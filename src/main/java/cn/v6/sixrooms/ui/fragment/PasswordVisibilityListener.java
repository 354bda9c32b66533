package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;

/**
 * Password eye and clean tag of the register page.
 */
final class PasswordVisibilityListener implements HideOrDisplayThePasswordView.OnHideOrDisplayListener {
	final RegisterFragment fragment;

	PasswordVisibilityListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void passWordIsShow(boolean isShow) {
		// The input type change moves the cursor to the start, so it is put back at the end.
		this.fragment.setPasswordShowOrHide(isShow);
		this.fragment.passwordEdit.requestFocus();
		this.fragment.passwordEdit.setSelection(this.fragment.passwordEdit.length());
	}

	@Override
	public final void clickClean() {
		this.fragment.clearPassword();
		this.fragment.passwordToggleView.hideCleanTag();
	}
}
