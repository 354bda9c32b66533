package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 closes the prompt, if it is still showing.
 */
final class DismissHandler extends Handler {
	final SharePromptPop pop;

	DismissHandler(SharePromptPop pop) {
		this.pop = pop;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && pop.isShowing()) {
			pop.dismiss();
		}
	}
}
