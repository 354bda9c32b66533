/*
 * Callback for the picture upload in SendMBlogActivity. Errors end the sending state at once and
 * report through a toast or the activity's send-error handler. A result string is not parsed here;
 * it is posted as message 5 to the activity's handler, which reads the url from it and sends the
 * post.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Message;

import cn.v6.sixrooms.engine.MBlogSendPicEngine;
import cn.v6.sixrooms.utils.LogUtils;

final class MBlogSendPicCallback implements MBlogSendPicEngine.CallBack {
    final SendMBlogActivity activity;

    MBlogSendPicCallback(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error( int errorCode) {
        LogUtils.i(SendMBlogActivity.TAG, "errorCode=" + errorCode);
        LogUtils.i(SendMBlogActivity.TAG, "网络v异常" + errorCode);
        this.activity.onSendFinished();
        this.activity.showErrorToast( errorCode);
    }

    @Override
    public final void handleErrorInfo( String code,  String msg) {
        this.activity.onSendFinished();
        this.activity.handleSendError(code, msg);
    }

    @Override
    public final void resultInfo( String result) {
        // The follow-up runs when the handler's queue reaches this message, not inside this
        // callback.
        Message msg = new Message();
        msg.what = 5;
        msg.obj = result;
        this.activity.handler.sendMessage(msg);
    }
}
