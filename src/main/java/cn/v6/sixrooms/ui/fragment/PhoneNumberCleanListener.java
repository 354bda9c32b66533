/*
 * Handles the clear button on the register page's phone field: it empties the number through the
 * fragment, then hides the clear button.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class PhoneNumberCleanListener implements View.OnClickListener {
	final RegisterFragment fragment;

	PhoneNumberCleanListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.cleanPhoneNumber();
		this.fragment.hidePhoneNumberView();
	}
}
