package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.UpdateManager;
import cn.v6.zpxcbvn.R;

final class AppUpdateCallback implements AppUpdateEngine.CallBack {
    final HallActivity hallActivity;
    final UpdateManager updateManager;

    AppUpdateCallback(HallActivity activity, UpdateManager manager) {
        hallActivity = activity;
        updateManager = manager;
    }

    @Override
    public final void requestUpdate(AppUpdateBean appUpdateBean) {
        // 获取当前app的版本号
        int oldCode = AppInfoUtils.getAppCode();

        // channelID holds the server's app code, which is compared with the local version code.
        String channelID = appUpdateBean.getAppCode();
        String downloadURL = appUpdateBean.getAppURL();

        // Created on first use and kept on the activity for reuse.
        if (hallActivity.dialogUtils == null) {
            hallActivity.dialogUtils = new DialogUtils(hallActivity);
        }

        Dialog dialog = null;
        // parseInt throws on a null or non-numeric code. With local code 120, server "121" shows a
        // dialog, while "120" or "119" counts as latest.
        if (oldCode < Integer.parseInt(channelID)) {
            hallActivity.latestVersion = false;

            String isForce = appUpdateBean.getIsForce();

            // isForce values other than "0" and "1" show no dialog, though latestVersion is
            // already false.
            if ("0".equals(isForce)) {// 非强制升级
                dialog = hallActivity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(9, appUpdateBean.getTitle(),
                        appUpdateBean.getDescription(), hallActivity.getResources().getString(R.string.cancel),
                        hallActivity.getResources().getString(R.string.app_update),
                        new UpdateDownloadDialogListener(this, downloadURL));
            } else if ("1".equals(isForce)) {// 强制升级
                dialog = hallActivity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(22,
                        appUpdateBean.getTitle(), appUpdateBean.getDescription(), "退出", "升级",
                        new ForceUpdateDialogListener(this, downloadURL));
            }
            if (dialog != null) {
                dialog.show();
            }
        } else {
            hallActivity.latestVersion = true;
        }

    }

    @Override
    public final void error(int flag) {
        // A failed check counts as being on the latest version.
        hallActivity.latestVersion = true;
    }
}
