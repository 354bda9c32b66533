/*
 * Closes the modify-password screen once its sliding menu has fully opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class ModifyPasswordMenuOpenedListener implements OnOpenedListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordMenuOpenedListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}
}
