package cn.v6.sixrooms.utils;

/**
 * "Download in background" leaves the download running; "cancel" stops it.
 */
final class DownloadDialogClickListener implements DialogUtils.DialogListener {
	DownloadDialogClickListener(DownLoadUtils utils) {
		this.utils = utils;
	}

	final DownLoadUtils utils;

	@Override
	public void positive(int which) {
	}

	@Override
	public void negative(int which) {
		DownLoadUtils.cancelDownload(this.utils);
	}
}
