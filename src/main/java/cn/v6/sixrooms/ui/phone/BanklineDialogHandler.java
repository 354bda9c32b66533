/*
 * Closes one of the bank payment screen's dialogs on the handler's thread. Message code 1
 * dismisses the loading dialog, code 2 dismisses the confirm dialog, and other codes do nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class BanklineDialogHandler extends Handler {

	final BanklineActivity activity;

	BanklineDialogHandler(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 2:
			activity.confirmDialog.dismiss();
			break;
		}
	}

}
