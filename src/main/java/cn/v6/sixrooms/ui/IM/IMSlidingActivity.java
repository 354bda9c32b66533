/*
 * Base activity for the IM screens, built on SlidingActivity. Every restart calls
 * IMUnreadDbTool.deleteAll and cancels notification 0. handleIMErrorResult turns an IM error code
 * into a logout plus a dialog or a toast.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 基类
 */
public class IMSlidingActivity extends SlidingActivity {
    @Override
    protected void onRestart() {
        super.onRestart();
        clearUnreadNotify();
    }

    protected void clearUnreadNotify() {
        //清空数据库表
        IMUnreadDbTool.deleteAll(this);
        //清空所有通知栏消息提示
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }

    /**
     * 处理IM错误码
     *
     * @param errCode
     * @param errMsg
     */
        public void handleIMErrorResult(String errCode, String errMsg, final Activity activity) {
            // Runs before the code is checked, so every error code logs out, not only 203.
            logout();
            DialogUtils dialog = new DialogUtils(this);
            if (errCode.equals("203")) {
                Dialog mExceptionDialog = dialog.createConfirmDialogs(9999, getResources().getString(R.string.InfoAbout), getResources().getString(R.string.tip_shot_off_errro_str), getResources().getString(R.string.confirm), new SlidingHallDialogListener(this, activity));
                // The dialog is shown only while the activity is not finishing, but the dismiss
                // listener is attached in both cases.
                if (!activity.isFinishing()) {
                    mExceptionDialog.show();
                }
                mExceptionDialog.setOnDismissListener(new SlidingHallDismissListener(this, activity));
            } else {
                // Other codes show the server text in a dialog, or a generic network-error toast
                // when that text is empty.
                if (!TextUtils.isEmpty(errMsg)) {
                    dialog.createDiaglog(errMsg).show();
                } else {
                    showToast(getResources().getString(R.string.tip_network_error_title));
                }
            }
        }

}
