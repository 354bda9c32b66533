/*
 * Opens the system wireless settings screen from the withdrawals activity when clicked, using the
 * standard settings action intent.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener implements View.OnClickListener {
	final WithdrawalsActivity activity;
	
	WirelessSettingsClickListener(WithdrawalsActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 打开系统无线网络设置页面
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS); 
		activity.startActivity(intent);

	}

}
