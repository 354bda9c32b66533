/*
 * Runs small UI actions for the mobile pay screen on the handler's thread, chosen by message code.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class MobilePayHandler extends Handler {
	final MobilePayActivity activity;


	MobilePayHandler(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 0 shows the keyboard, 1 dismisses tipDialog and 2 dismisses waitDialog. Other codes
		// are ignored.
		case 0:
			activity.inputMethodManager.showSoftInput(activity.inputView, 0);
			break;
		case 1:
			activity.tipDialog.dismiss();
			break;
		case 2:
			activity.waitDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
