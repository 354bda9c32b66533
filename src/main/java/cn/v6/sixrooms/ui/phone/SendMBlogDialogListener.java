/*
 * Dialog listener for SendMBlogActivity: the positive button opens UserManagerActivity from the
 * activity, and the negative button does nothing. Both ignore the tag.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils;

final class SendMBlogDialogListener implements DialogUtils.DialogListener {
    final SendMBlogActivity activity;

    SendMBlogDialogListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void negative( int tag) {
    }

    @Override
    public final void positive( int tag) {
        Intent userCenterIntent = new Intent(this.activity, UserManagerActivity.class);
        this.activity.startActivity(userCenterIntent);
    }
}
