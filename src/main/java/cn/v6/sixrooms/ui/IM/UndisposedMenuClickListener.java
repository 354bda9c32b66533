/*
 * Click handler that opens the pending-request activity's sliding menu when its view is tapped.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class UndisposedMenuClickListener implements View.OnClickListener {

	final IMUndisposedRequestActivity activity;

	UndisposedMenuClickListener(IMUndisposedRequestActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}

}
