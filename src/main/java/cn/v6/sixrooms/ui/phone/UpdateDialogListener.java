/*
 * Answers the app-update dialog: confirming starts the download dialog on the owning callback's
 * activity with the stored download URL, while declining calls exit on the Manage instance instead
 * of just closing the dialog.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.UpdateManager;

final class UpdateDialogListener implements DialogUtils.DialogListener {
    final SettingUpdateCallback owner;
    final UpdateManager updateManager;
    final String downloadUrl;

    UpdateDialogListener(SettingUpdateCallback owner, UpdateManager updateManager, String downloadUrl) {
        this.owner = owner;
        this.updateManager = updateManager;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void positive(int dialogId) {
        updateManager.startDownloadDialog(owner.activity,
                downloadUrl);
    }

    @Override
    public final void negative(int dialogId) {
        Manage.getInstance().exit();
    }
}
