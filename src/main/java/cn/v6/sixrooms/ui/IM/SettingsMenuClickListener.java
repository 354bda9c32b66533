/*
 * Opens the settings screen's sliding menu whenever the attached view is clicked.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

/**
 * 左侧菜单
 */
final class SettingsMenuClickListener implements View.OnClickListener {
	final IMSettingsActivity activity;

	SettingsMenuClickListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}
}
