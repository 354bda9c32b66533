/*
 * Toggles the soft keyboard with no show flags and hide flag 2, which is
 * InputMethodManager.HIDE_NOT_ALWAYS.
 */
package cn.v6.sixrooms.ui.fragment;

final class MsgVerifySoftInputRunnable implements Runnable {
	final MsgVerifyFragment fragment;
	MsgVerifySoftInputRunnable(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.inputMethodManager.toggleSoftInput(0, 2);
	}
}
