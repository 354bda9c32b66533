/*
 * Dismisses one of the activity's two dialogs when a message arrives: what 1 closes payingDialog,
 * what 2 closes orderDialog, and any other value does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class AlipayDialogHandler extends Handler {
	final AlipayActivity activity;
	
	AlipayDialogHandler(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.payingDialog.dismiss();
			break;
		case 2:
			activity.orderDialog.dismiss();
			break;
		}
	}

}
