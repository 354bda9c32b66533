/*
 * Opens the system wireless settings screen from the event list when clicked, letting the user
 * turn on a network. The event list activity is not finished and stays underneath.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开无线网络设置
 */
final class EventListWirelessSettingsListener  implements OnClickListener {
	/**
	 * {@link EventListActivity}
	 */
	final EventListActivity eventListActivity;

	EventListWirelessSettingsListener(EventListActivity eventListActivity) {
		this.eventListActivity = eventListActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		eventListActivity.startActivity(intent);
	}
}
