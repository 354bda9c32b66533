/*
 * Closes ReplyActivity on a click of the attached view, with no check for fast repeated taps.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ReplyBackClickListener implements View.OnClickListener {
    ReplyBackClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final ReplyActivity activity;
}
