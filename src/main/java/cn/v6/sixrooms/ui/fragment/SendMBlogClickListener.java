/*
 * Opens the post composer when a user is signed in, and otherwise shows the login prompt. The
 * composer starts for result with request code 1012, so its outcome returns to the fragment's
 * onActivityResult.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.ui.phone.SendMBlogActivity;
import cn.v6.sixrooms.utils.GlobleValue;

final class SendMBlogClickListener implements View.OnClickListener {
    final DynamicMsgFragment fragment;

    SendMBlogClickListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (GlobleValue.getUserBean() != null) {
            Intent intent = new Intent(this.fragment.context, SendMBlogActivity.class);
            this.fragment.startActivityForResult(intent, 1012);
            return;
        }
        this.fragment.tipLogin();
    }
}
