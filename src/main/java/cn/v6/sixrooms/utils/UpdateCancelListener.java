/*
 * When the dialog is cancelled, dismisses the manager's download dialog and then calls the
 * manager's downloadApk.
 */
package cn.v6.sixrooms.utils;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
	UpdateCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;

	@Override
	public void onCancel(DialogInterface dialog) {
		manager.downloadDialog.dismiss();
		manager.downloadApk();
	}
}
