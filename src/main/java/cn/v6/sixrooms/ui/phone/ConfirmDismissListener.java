/*
 * Closes the confirm activity whenever the dialog it listens to is dismissed, whether by a button,
 * the back key or a touch outside.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * 对话框消失->finish activity 事件
 */
final class ConfirmDismissListener implements OnDismissListener {
	final ConfirmActivity confirmActivity;

	ConfirmDismissListener(ConfirmActivity confirmActivity) {
		this.confirmActivity = confirmActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		confirmActivity.finish();
	}
}
