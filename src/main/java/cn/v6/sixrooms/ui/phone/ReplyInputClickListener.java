/*
 * Tapping the input hides the expression keyboard and then shows the soft keyboard, so the two
 * panels are not open together.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ReplyInputClickListener implements View.OnClickListener {
    ReplyInputClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.hideExpressionKeyboard();
        activity.showSoftInput();
    }

    final ReplyActivity activity;
}
