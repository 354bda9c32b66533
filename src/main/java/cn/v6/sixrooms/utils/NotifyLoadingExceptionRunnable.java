package cn.v6.sixrooms.utils;

/**
 * The file could not be closed after downloading: the download counts as cancelled.
 */
final class NotifyLoadingExceptionRunnable implements Runnable {
	NotifyLoadingExceptionRunnable(DownLoadUtils utils, DownLoadUtils.OnLoadingStatusListener listener) {
		this.utils = utils;
		this.listener = listener;
	}

	final DownLoadUtils utils;
	final DownLoadUtils.OnLoadingStatusListener listener;

	@Override
	public void run() {
		if (this.listener != null) {
			this.listener.onLoadingCancle();
		}
	}
}
