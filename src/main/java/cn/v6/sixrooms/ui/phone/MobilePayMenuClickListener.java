/*
 * Opens the mobile pay screen's sliding menu when the attached view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class MobilePayMenuClickListener implements OnClickListener {
	final MobilePayActivity activity;

	MobilePayMenuClickListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMenu();
	}
}
