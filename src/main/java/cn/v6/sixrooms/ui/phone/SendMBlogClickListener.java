/*
 * Click listener that asks SendMBlogActivity to send the post, dropping clicks that
 * FastDoubleClickUtil reports as fast double clicks so one tap sends once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SendMBlogClickListener implements View.OnClickListener {
    final SendMBlogActivity activity;

    SendMBlogClickListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.sendMBlog();
        }
    }
}
