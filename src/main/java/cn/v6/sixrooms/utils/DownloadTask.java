/*
 * Runnable that carries one download request and, on whatever thread runs it, passes the url, file
 * name and listener to DownLoadUtils.downLoadByUrl.
 */
package cn.v6.sixrooms.utils;

final class DownloadTask implements Runnable {
	DownloadTask(DownLoadUtils utils, String url, String fileName, DownLoadUtils.OnLoadingStatusListener listener) {
		this.utils = utils;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
	}

	final DownLoadUtils utils;
	final String url;
	final String fileName;
	final DownLoadUtils.OnLoadingStatusListener listener;

	@Override
	public void run() {
		this.utils.downLoadByUrl(this.url, this.fileName, this.listener);
	}
}
