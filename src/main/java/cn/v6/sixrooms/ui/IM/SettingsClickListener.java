/*
 * Opens IMSettingsActivity from the friend fragment's settings button. Taps the double-click guard
 * reports as too fast are ignored, so one tap starts one screen.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SettingsClickListener implements View.OnClickListener {
    final IMFriendFragment fragment;

    SettingsClickListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			Intent settingIntent = new Intent(this.fragment.homeActivity, IMSettingsActivity.class);
			this.fragment.startActivity(settingIntent);
		}
	}
}
