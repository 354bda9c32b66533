/*
 * Starts order creation on the mobile pay screen when the attached view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class MobilePayOrderClickListener implements OnClickListener {
	final MobilePayActivity activity;

	MobilePayOrderClickListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.makeOrder();
	}
}
