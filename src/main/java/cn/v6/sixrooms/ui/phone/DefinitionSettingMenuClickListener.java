/*
 * Click handler for the definition settings screen. Each click, whatever view it comes from, opens
 * the activity's sliding menu through showMenu.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class DefinitionSettingMenuClickListener implements
		OnClickListener {

	final /* synthetic */ LiveDefinitionSettingActivity activity;

	DefinitionSettingMenuClickListener(
			LiveDefinitionSettingActivity livedefinitionsettingactivity) {
		super();
		this.activity = livedefinitionsettingactivity;
	}

	public final void onClick(View view) {
		activity.getSlidingMenu().showMenu();
	}
}
