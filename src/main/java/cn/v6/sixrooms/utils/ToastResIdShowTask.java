/*
 * Shows a string resource in the static ToastUtils.toast with short duration, creating it on first
 * use and reusing it afterwards.
 */
package cn.v6.sixrooms.utils;

import android.widget.Toast;

final class ToastResIdShowTask implements Runnable {
	ToastResIdShowTask(int resId) {
		this.resId = resId;
	}

	final int resId;

	@Override
	public void run() {
		if (ToastUtils.toast == null) {
			ToastUtils.toast = Toast.makeText(ToastUtils.context, this.resId, 0);
		} else {
			ToastUtils.toast.setText(this.resId);
		}
		ToastUtils.toast.show();
	}
}
