/*
 * Error dialog callback that holds the error message. Confirming shows the verify menu only when
 * the message is "105" and verifyType is 2; cancelling does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class MsgVerifyErrorDialogListener implements DialogListener {
	final MsgVerifyFragment fragment;
	final String message;
	MsgVerifyErrorDialogListener(MsgVerifyFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void positive(int which) {
		if ("105".equals(message) && 2 == fragment.verifyType) {
			fragment.verifyListener.showMenu();
		}
	}

	@Override
	public void negative(int which) {
		
	}
}
