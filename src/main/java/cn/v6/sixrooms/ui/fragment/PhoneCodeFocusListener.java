package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class PhoneCodeFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	PhoneCodeFocusListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// On focus the clear button shows only for non-blank code; losing focus hides it.
		if (hasFocus) {
			this.fragment.showPhoneCodeView(this.fragment.getPhoneCode().length() > 0);
		} else {
			this.fragment.hidePhoneCodeView();
		}
	}
}
