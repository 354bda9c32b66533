package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class ForceUpdateDialogListener implements DialogListener {
	final AppUpdateCallback appUpdateCallback;
	final String url;

	ForceUpdateDialogListener(AppUpdateCallback callback, String downloadURL) {
		appUpdateCallback = callback;
		url = downloadURL;
	}

	@Override
	public final void positive(int dialogId) {
		// Starts the download with no pending check.
		appUpdateCallback.updateManager.startDownloadDialog(appUpdateCallback.hallActivity, url);
	}

	@Override
	public final void negative(int dialogId) {
		// Declining a forced update closes the hall.
		appUpdateCallback.hallActivity.finish();
	}
}
