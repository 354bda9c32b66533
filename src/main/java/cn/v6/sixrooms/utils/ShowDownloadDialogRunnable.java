/*
 * Shows the download dialog of the given DownLoadUtils through its static showDownloadDialog when
 * run.
 */
package cn.v6.sixrooms.utils;

final class ShowDownloadDialogRunnable implements Runnable {
	ShowDownloadDialogRunnable(DownLoadUtils utils) {
		this.utils = utils;
	}

	final DownLoadUtils utils;

	@Override
	public void run() {
		DownLoadUtils.showDownloadDialog(this.utils);
	}
}
