package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	PhoneNumberFocusListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// On focus the clear button shows only for a non-blank number; losing focus hides it.
		if (hasFocus) {
			this.fragment.showPhoneNumberView(this.fragment.getPhoneNumber().length() > 0);
		} else {
			this.fragment.hidePhoneNumberView();
		}
	}
}
