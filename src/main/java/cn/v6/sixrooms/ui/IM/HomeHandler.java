/*
 * Dismisses the loading dialog of IMHomeActivity when message 0 arrives, and ignores every other
 * message code.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler {
	final IMHomeActivity activity;

	HomeHandler(IMHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0x000:
			activity.dismissloadingDialog();
			break;
		}
	}

}
