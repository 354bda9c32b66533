/*
 * Cancels the reply target and empties the input: toUid goes back to "0", the text is cleared, and
 * the soft keyboard is shown only while the expression keyboard is gone.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ReplyClearClickListener implements View.OnClickListener {
    ReplyClearClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.toUid = "0";
        activity.replyEdit.setText("");
        if (activity.expressionKeyboard.getVisibility() == View.GONE) {
            activity.showSoftInput();
        }
    }

    final ReplyActivity activity;
}
