/*
 * Handles a tap in the bank list popup. The entry at the tapped position in paySelectList becomes
 * the selected bank, its text is shown, and the popup closes.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

final class BanklineBankItemClickListener implements AdapterView.OnItemClickListener {

	final BanklineActivity activity;

	BanklineBankItemClickListener(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedPaySelect = activity.paySelectList.get(position);
		activity.bankTextView.setText(activity.selectedPaySelect
				.getContent());
		activity.bankPopup.dismiss();
	}

}
