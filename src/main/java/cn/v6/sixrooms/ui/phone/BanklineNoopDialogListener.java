/*
 * Dialog listener for the bank payment screen. Its positive and negative callbacks are both empty,
 * so neither button takes any extra action.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class BanklineNoopDialogListener implements DialogListener{

	final BanklineActivity activity;

	BanklineNoopDialogListener(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void positive(int requestcode) {
	}

	@Override
	public final void negative(int requestcode) {
	}

}
