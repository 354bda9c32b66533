/*
 * Dialog listener for the mobile pay screen; both its positive and negative callbacks take no
 * action.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class MobilePayCancelDialogListener implements DialogListener {
	final MobilePayActivity activity;

	MobilePayCancelDialogListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int type) {

	}

	@Override
	public void negative(int type) {

	}
}
