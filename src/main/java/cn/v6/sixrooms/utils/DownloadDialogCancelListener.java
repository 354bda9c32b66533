/*
 * When the download dialog is cancelled, the download is stopped through the static cancelDownload
 * on the shared DownLoadUtils.
 */
package cn.v6.sixrooms.utils;

import android.content.DialogInterface;

final class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
	DownloadDialogCancelListener(DownLoadUtils utils) {
		this.utils = utils;
	}

	final DownLoadUtils utils;

	@Override
	public void onCancel(DialogInterface dialog) {
		DownLoadUtils.cancelDownload(this.utils);
	}
}
