/*
 * Runs the activity's view setup and then its listener setup on the handler's thread when a
 * message with what 0 arrives; any other code is ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class AccountSecurityHandler extends Handler {

	final AccountAndSecurityActivity activity;

	AccountSecurityHandler(AccountAndSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initView();
			activity.initListener();
			break;
		}
	}

}
