/*
 * Receives the feedback engine's outcome for SendFeedbackActivity, and each path first hides the
 * sending view. Success finishes the activity, starting a tips dialog first when the server
 * content is exactly "1". The error paths leave the activity open and pass the failure to its
 * toast or error handler.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.engine.FeedbackEngine;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

final class FeedbackEngineCallback implements FeedbackEngine.CallBack {
    final SendFeedbackActivity activity;

    FeedbackEngineCallback(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void succeed( String content) {
        LogUtils.i(SendFeedbackActivity.TAG, "content=" + content);
        this.activity.hideSendingView();
        // Any other content, including null, skips the dialog but still finishes the activity.
        if ("1".equals(content)) {
            Intent showTipsDialog = new Intent(this.activity, DialogActivity.class);
            showTipsDialog.putExtra("msg", this.activity.getResources().getString(R.string.center_feedback).toString());
            this.activity.startActivity(showTipsDialog);
        }
        this.activity.finish();
    }

    @Override
    public final void error( int errorCode) {
        this.activity.hideSendingView();
        this.activity.showErrorToast( errorCode);
    }

    @Override
    public final void handleErrorInfo( String code,  String msg) {
        this.activity.hideSendingView();
        this.activity.handleErrorResult(code, msg, this.activity);
    }
}
