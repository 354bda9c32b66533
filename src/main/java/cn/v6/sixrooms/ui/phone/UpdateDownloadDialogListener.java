package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class UpdateDownloadDialogListener implements DialogListener {
    final AppUpdateCallback appUpdateCallback;
    final String url;

    UpdateDownloadDialogListener(AppUpdateCallback callback, String downloadURL) {
        appUpdateCallback = callback;
        url = downloadURL;
    }

    @Override
    public final void positive(int dialogId) {
        // While pending is set, a further confirm does nothing; prepareUpdate runs before the
        // download dialog starts.
        if (!appUpdateCallback.hallActivity.pending) {
            HallActivity.prepareUpdate(appUpdateCallback.hallActivity);
            appUpdateCallback.updateManager.startDownloadDialog(appUpdateCallback.hallActivity, url);
        }
    }

    @Override
    public final void negative(int dialogId) {

    }
}
