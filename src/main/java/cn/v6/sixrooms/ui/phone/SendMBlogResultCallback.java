/*
 * Handles the outcome of the post request for SendMBlogActivity. Success shows a toast, clears the
 * draft and the selected photos, posts message 4 to end the sending state, records the new post's
 * id on DynamicMsgFragment and finishes with a result. Both error paths also post message 4.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.UserSendMBlog;
import cn.v6.sixrooms.pojo.MBlogResult;
import cn.v6.sixrooms.ui.fragment.DynamicMsgFragment;

final class SendMBlogResultCallback implements UserSendMBlog.CallBack {
    final SendMBlogActivity activity;

    SendMBlogResultCallback(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error( int errorCode) {
        this.activity.showErrorToast( errorCode);
        this.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public final void handleErrorInfo( String code,  String msg) {
        // Message 4 is queued before handleSendError reports the error.
        this.activity.handler.sendEmptyMessage(4);
        this.activity.handleSendError(code, msg);
    }

    @Override
    public final void handleResult( MBlogResult result) {
        this.activity.showToast("发布成功！");
        this.activity.clearDraft();
        this.activity.clearSelectedPhotos();
        this.activity.handler.sendEmptyMessage(4);
        DynamicMsgFragment.setMid(result.getId());
        this.activity.finishWithResult();
    }
}
