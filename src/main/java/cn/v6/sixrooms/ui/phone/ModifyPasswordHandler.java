/*
 * Performs delayed screen setup when message 0 arrives. It runs initData, initView and
 * initListener in that order, then fetches the input method manager and toggles the soft keyboard.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class ModifyPasswordHandler extends Handler {
	final ModifyPasswordActivity activity;

	ModifyPasswordHandler(ModifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			activity.initData();
			activity.initView();
			activity.initListener();
			// inputMethodManager is assigned here, so code using it must run after message 0 has
			// been handled.
			activity.inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			activity.inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}
}
