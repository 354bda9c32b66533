/*
 * Dialog listener that closes the mobile pay screen on confirm and does nothing on cancel.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class MobilePayExitDialogListener implements DialogListener {
	final MobilePayActivity activity;

	MobilePayExitDialogListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int type) {
		activity.finish();
	}

	@Override
	public void negative(int type) {

	}
}
