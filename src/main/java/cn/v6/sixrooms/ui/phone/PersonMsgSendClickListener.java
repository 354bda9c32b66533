/*
 * Opens the blog-sending screen from the personal message activity for a logged-in user, or shows
 * the login dialog otherwise.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.utils.LoginUtils;

// 已登录时打开发送页面,否则弹出登录框
final class PersonMsgSendClickListener implements View.OnClickListener {
    final PersonMsgActivity activity;

    PersonMsgSendClickListener(PersonMsgActivity personMsgActivity) {
        this.activity = personMsgActivity;
    }

    @Override
    public final void onClick(View v) {
        if (LoginUtils.isLogin()) {
            Intent intent = new Intent(this.activity, SendMBlogActivity.class);
            // The result returns to the activity under request code 1012; the return skips the
            // login dialog.
            this.activity.startActivityForResult(intent, 1012);
            return;
        }
        LoginUtils.showLoginDialog(this.activity);
    }
}
