/*
 * Opens the system wireless settings screen from the event page when clicked, so the user can
 * connect to a network. The event activity is kept open underneath.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开无线网络设置
 */
final class EventWirelessSettingsListener implements OnClickListener {
	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	EventWirelessSettingsListener(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		eventActivity.startActivity(intent);
	}
}
