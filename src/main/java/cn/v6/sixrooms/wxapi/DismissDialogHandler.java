/*
 * Dismisses one of two dialogs held by WeiXinPayActivity when a message arrives: what 1 closes
 * firstDialog, what 2 closes secondDialog, and any other code is ignored.
 */
package cn.v6.sixrooms.wxapi;

import android.os.Handler;
import android.os.Message;

final class DismissDialogHandler extends Handler {//关闭窗体的handler.
		final WeiXinPayActivity activity;

		DismissDialogHandler(WeiXinPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				activity.firstDialog.dismiss();
				break;
			case 2:
				activity.secondDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
