/*
 * Starts AlertService when any broadcast reaches this receiver, but only if both the encpass and
 * the id read through Provider are non-empty; otherwise it returns and starts nothing.
 */
package cn.v6.sixrooms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.service.AlertService;

public class PowerOnBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String encpass = Provider.readEncpass(context);
		String id = Provider.readId(context);

		if (TextUtils.isEmpty(encpass) || TextUtils.isEmpty(id)) {
			return;
		} else {
			Intent i = new Intent(context, AlertService.class);
			context.startService(i);
		}
	}
}
