/*
 * Clears the entered verification code, then refreshes the code input view so it matches the
 * emptied field.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class MsgVerifyClearCodeClickListener implements View.OnClickListener {
	final MsgVerifyFragment fragment;
	MsgVerifyClearCodeClickListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.clearCode();
		fragment.refreshCodeInput();
	}
}
