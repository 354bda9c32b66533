/*
 * Acts on PicActivity load messages: what 0 shows a failure toast, dismisses the progress dialog
 * and closes the screen, what 1 only dismisses the dialog, and any other value is ignored; these
 * are the codes PicLoadingListener sends.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class PicMessageHandler extends Handler {
    PicMessageHandler(PicActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.showToast("加载失败！");
                activity.progressDialog.dismiss();
                activity.finish();
                break;
            case 1:
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    final PicActivity activity;
}
