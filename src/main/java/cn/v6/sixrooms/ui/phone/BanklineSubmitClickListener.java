/*
 * Forwards clicks on the submit view to the bank payment activity's submit handler.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class BanklineSubmitClickListener implements View.OnClickListener {

	final BanklineActivity activity;

	BanklineSubmitClickListener(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onSubmitClicked();
	}
}
