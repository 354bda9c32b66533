/*
 * Fills the activity's bank list from a pay info response, then preselects the first entry and
 * shows its text. A network error only shows a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.zpxcbvn.R;

final class BanklinePayInfoCallback implements PayInfoEngine.CallBack {

	final BanklineActivity activity;

	BanklinePayInfoCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(WrapPaySelect wrapPayselect,
			String channelId) {

		// Clearing first keeps a repeated response from adding the same banks a second time.
		activity.paySelectList.clear();
		activity.paySelectList.addAll(wrapPayselect.getBankline());
		// The first bank becomes the default. An empty bank list leaves none selected.
		if (activity.paySelectList.isEmpty()) {
			return;
		}
		activity.selectedPaySelect = activity.paySelectList.get(0);

		activity.bankTextView.setText(activity.selectedPaySelect.getContent());

	}

	@Override
	public final void error(int errorCode) {
		activity.showToast(activity.context
				.getString(R.string.tip_network_error_str));
	}
}
