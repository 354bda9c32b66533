/*
 * Shows the given text in the static ToastUtils.toast with short duration, creating it on first
 * use and reusing it afterwards.
 */
package cn.v6.sixrooms.utils;

import android.widget.Toast;

final class ToastTextShowTask implements Runnable {
	ToastTextShowTask(String text) {
		this.text = text;
	}

	final String text;

	@Override
	public void run() {
		if (ToastUtils.toast == null) {
			ToastUtils.toast = Toast.makeText(ToastUtils.context, this.text, 0);
		} else {
			ToastUtils.toast.setText(this.text);
		}
		ToastUtils.toast.show();
	}
}
