package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The title bar's back button slides the page away through the side menu, as the back key does.
 */
final class TitleBarBackListener implements View.OnClickListener {
	final AccountAndSecurityActivity activity;

	TitleBarBackListener(AccountAndSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountAndSecurityActivity.openSlidingMenu(activity);
	}
}
