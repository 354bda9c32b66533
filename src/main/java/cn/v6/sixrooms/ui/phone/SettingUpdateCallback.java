/*
 * Reacts to the app update check started from SettingActivity by comparing the installed version
 * code with the one the server offers. An older install gets a two-button update dialog; otherwise
 * a toast says the app is already current. The force flag picks the dialog's tag, labels and
 * listener: UpdateDownloadDialogListener2 for an optional update, UpdateDialogListener for a
 * forced one.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.utils.UpdateManager;
import cn.v6.zpxcbvn.R;

final class SettingUpdateCallback implements AppUpdateEngine.CallBack {
    final SettingActivity activity;

    SettingUpdateCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error( int errorCode) {
        // Error code 0 shows the already-current toast; other codes show nothing.
        if (errorCode == 0) {
            ToastUtils.showToast("当前是最新版本");
        }
    }

    @Override
    public final void requestUpdate( AppUpdateBean bean) {
        int appCode = AppInfoUtils.getAppCode();
        // getAppCode must hold a decimal integer, or parseInt throws NumberFormatException. An
        // installed 20 against an offered 21 shows the dialog; 21 against 21 gives the toast.
        int updateCode = Integer.parseInt(bean.getAppCode());
        if (appCode < updateCode) {
            final String appURL = bean.getAppURL();
            DialogUtils dialogUtils = new DialogUtils(this.activity);
            DialogUtils.DialogListener listener = null;
            Dialog dialog = null;
            
            // 1.初始化
            final UpdateManager updateManager = UpdateManager.getUpdateManager();
            String isForce = bean.getIsForce();
            // 如果非强制更新
            if ("0".equals(isForce)) {
                listener = new UpdateDownloadDialogListener2(
                    this, updateManager, appURL);
                dialog = dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(9, bean.getTitle(), 
                        bean.getDescription(), this.activity.getResources().getString(R.string.cancel),
                        this.activity.getResources().getString(R.string.app_update),
                        listener);
                // 强制更新
            } else if ("1".equals(isForce)) {
                listener = new UpdateDialogListener(
                    this, updateManager, appURL);
                dialog = dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(22, bean.getTitle(), 
                        bean.getDescription(), "退出", "升级",
                    listener);
            }
            dialog.show();
        } else {
            ToastUtils.showToast("当前是最新版本");
        }
    }
}
