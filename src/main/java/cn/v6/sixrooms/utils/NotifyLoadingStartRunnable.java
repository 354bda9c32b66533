/*
 * Calls onLoadingStart on the download status listener when run; with a null listener the run does
 * nothing.
 */
package cn.v6.sixrooms.utils;

final class NotifyLoadingStartRunnable implements Runnable {
	NotifyLoadingStartRunnable(DownLoadUtils utils, DownLoadUtils.OnLoadingStatusListener listener) {
		this.utils = utils;
		this.listener = listener;
	}

	final DownLoadUtils utils;
	final DownLoadUtils.OnLoadingStatusListener listener;

	@Override
	public void run() {
		if (this.listener != null) {
			this.listener.onLoadingStart();
		}
	}
}
