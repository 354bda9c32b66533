/*
 * Any click on the attached view calls ReplyActivity.setActionMsgReplyBean; the view itself is not
 * inspected.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ReplyActionClickListener implements View.OnClickListener {
    ReplyActionClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.setActionMsgReplyBean();
    }

    final ReplyActivity activity;
}
