package cn.v6.sixrooms.utils;

/**
 * The download failed: closes the dialog, shows why and tells the listener it was cancelled.
 */
final class NotifyLoadingErrorRunnable implements Runnable {
	NotifyLoadingErrorRunnable(DownLoadUtils utils, DownLoadUtils.OnLoadingStatusListener listener, String errorMessage) {
		this.utils = utils;
		this.listener = listener;
		this.errorMessage = errorMessage;
	}

	final DownLoadUtils utils;
	final DownLoadUtils.OnLoadingStatusListener listener;
	final String errorMessage;

	@Override
	public void run() {
		if (this.utils.downloadDialog != null && this.utils.downloadDialog.isShowing()) {
			this.utils.downloadDialog.dismiss();
		}
		ToastUtils.showToast(this.errorMessage);
		if (this.listener != null) {
			this.listener.onLoadingCancle();
		}
	}
}
