/*
 * Dialog callback in which confirming shows the verify menu through the verify listener and
 * cancelling does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class MsgVerifyMenuDialogListener implements DialogListener {
	final MsgVerifyFragment fragment;
	MsgVerifyMenuDialogListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void positive(int which) {
		fragment.verifyListener.showMenu();
	}

	@Override
	public void negative(int which) {
		
	}
}
