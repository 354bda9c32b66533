/*
 * Shows or cancels the single ToastUtils.instanceToast from handler messages: what 1 shows
 * msg.obj's text, reusing the existing toast when there is one, and any other code cancels it.
 */
package cn.v6.sixrooms.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	ToastHandler(ToastUtils utils) {
		super();
		this.utils = utils;
	}

	final ToastUtils utils;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (this.utils.instanceToast == null) {
				// An arg1 of 1 selects Toast.LENGTH_LONG (1); any other value gives LENGTH_SHORT
				// (0).
				this.utils.instanceToast = Toast.makeText(ToastUtils.context, msg.obj.toString(),
						msg.arg1 == 1 ? 1 : 0);
			} else {
				this.utils.instanceToast.setText(msg.obj.toString());
				this.utils.instanceToast.setDuration(msg.arg1 == 1 ? 1 : 0);
			}
			this.utils.instanceToast.show();
		} else if ((this.utils.instanceToast != null) && (this.utils.instanceToast != null))
			this.utils.instanceToast.cancel();
	}
}
