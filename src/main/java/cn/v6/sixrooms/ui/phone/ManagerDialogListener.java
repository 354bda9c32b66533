/*
 * Answers a ReplyActivity dialog: the positive button opens UserManagerActivity, the negative
 * button does nothing, and both ignore the position passed in.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils;

final class ManagerDialogListener implements DialogUtils.DialogListener {
    ManagerDialogListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void positive(int position) {
        Intent intent = new Intent(activity, UserManagerActivity.class);
        activity.startActivity(intent);
    }

    public final void negative(int position) {
    }

    final ReplyActivity activity;
}
