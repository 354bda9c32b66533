/*
 * Finishes the definition settings activity once its sliding menu reports that it is fully open,
 * so opening the menu leaves the screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

final class DefinitionSettingMenuOpenedListener implements
		OnOpenedListener {
	final /* synthetic */ LiveDefinitionSettingActivity activity;

	DefinitionSettingMenuOpenedListener(
			LiveDefinitionSettingActivity livedefinitionsettingactivity) {
		super();
		this.activity = livedefinitionsettingactivity;
	}

	public final void onOpened() {
		activity.finish();
	}
}
