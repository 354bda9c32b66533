/*
 * Sliding-menu listener that finishes the reset-password screen as soon as the menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class SlidingMenuFinishListener implements OnOpenedListener {
	
	final ResetPasswordActivity activity;
	
	SlidingMenuFinishListener(ResetPasswordActivity activity){this.activity = activity;}

	@Override
	public final void onOpened() {
		activity.finish();
	}

}
